/*
 * Shows the user's devices as a two-column grid under a full-width header that names the current
 * device type and its count. DevicePresenter loads the list and the counts, and the results come
 * back through the DeviceView callbacks. A long press starts a multi-select mode, tracked by the
 * static mIsLongClick flag and by checkList, which holds adapter positions as strings. Batch
 * commands in cmdDeviceOption and single-device entry points from the popups both turn those
 * positions into request beans. A device id stored under "stateDeviceId" in shared preferences is
 * bound on each full reload and cleared once binding succeeds or is reported as already done.
 * Results go to the static mIDatasTranstion listener, which is called without null checks and so
 * must be registered first.
 */
package com.welvilio.reeiss.business.device.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.adapter.DeviceAdapter;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePresenter;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Registers itself in getNetRequest as the listener of DeviceFragment, PopSelectDeviceManager and
 * PopManager, which is how batch actions, device-type selection and per-item popup actions reach
 * this fragment.
 */
public class DeviceHomeFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView, ICheckMore, IPopData, IPopManagerData {
    @BindView(R.id.tv_add_device)
    TextView tvAddDevice;
    /**
     * These ButterKnife views belong to the empty-state layout; the header row keeps its own
     * tvDevice, cbDevice, llDevice and viewTop, looked up by hand in setHeaderView.
     */
    @BindView(R.id.view_top)
    View viewTopNoDevice;
    @BindView(R.id.cb_device)
    ImageView cbDeviceNoDevice;
    @BindView(R.id.tv_device)
    TextView tvDeviceNoDevice;
    @BindView(R.id.ll_device)
    RelativeLayout llDeviceNoDevice;
    @BindView(R.id.ll_nodevice)
    LinearLayout llNodevice;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_top_line)
    View mViewTopLine;
    @BindView(R.id.ll_home_device)
    LinearLayout llHomeDevice;
    /**
     * Static, so every instance reports to the single listener last passed to
     * registerDatasTranstionLisntener.
     */
    public static IDatasTranstion mIDatasTranstion;
    private boolean mIsChecked;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Both counts are filled by getDataCountSuccess, shown in the header text and handed to the
     * device-type popup in setArrow.
     */
    private long boxCount;
    private long reeissCount;
    private DevicePresenter mDevicePresenter;
    /**
     * Device id still waiting to be bound; read from preferences in initView and on reload events,
     * set to null by clearSp.
     */
    private String mStateDeviceId;
    private Vibrator vibrator;
    List<String> adapterDeviceId;
    /**
     * Static selection-mode flag: set on the first long press, reset at the end of clearStatus,
     * and read by the item listeners, the header arrow, onResume and ismIsLongClick.
     */
    public static boolean mIsLongClick;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.tv_net_noconnect)
    TextView mTvNetNoconnect;
    /**
     * Device type shared by all instances: 1 selects box counts and shows the add-device button,
     * any other value uses the reeiss count; it is passed to the adapter, the presenter and every
     * navigation bundle.
     */
    public static int mPopDeviceType = 1;
    /**
     * Fetched again from getmRefreshLayout on every scroll event rather than cached once.
     */
    private SmartRefreshLayout mRefreshLayout;
    TextView tvDevice;
    RelativeLayout llDevice;
    View viewTop;
    ImageView cbDevice;
    /**
     * Selected adapter positions kept as decimal strings, e.g. "3"; each user is parsed back with
     * Integer.valueOf and used to index mDeviceAdapter.getData().
     */
    private List<String> checkList;
    /**
     * 1 for a single-device action, 2 for a batch; getDataLocationListSuccess passes it to
     * changeLocationOpt to choose the branch.
     */
    private int optionType;
    /**
     * Parsed with Integer.valueOf for deviceCount but passed unchanged as a string to the list
     * requests.
     */
    private String type = "1";
    Unbinder unbinder;
    /**
     * Holds the name of the device last read by getListDatas; for a batch it ends up as the name
     * of the last selected position.
     */
    private String agentName;
    private String mLocationName;
    /**
     * Set only on the single-device path of changeLocationOpt and never reset there, so it and
     * mLocationName keep their last values between calls.
     */
    private Long group_id = null;
    @BindView(R.id.ll_hasdevice)
    LinearLayout llHasdevice;

    public static DeviceHomeFragment newInstance(Bundle bundle) {
        DeviceHomeFragment fragment = new DeviceHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns whatever the field holds at call time; initView is where the field is assigned.
     */
    @Override
    protected DevicePresenter createPresenter() {
        return mDevicePresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device_home;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Order matters: the presenter exists before getNetRequest uses it, and the adapter is built
     * before setHeaderView attaches the header and the layout manager to it.
     */
    @Override
    public void initView() {
        super.initView();
        mDevicePresenter = new DevicePresenter(this,getActivity());
        checkList = new ArrayList<>();
        adapterDeviceId = new ArrayList<>();
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Starts with no data; setNewData or addData fill it once the list callback arrives.
        mDeviceAdapter = new DeviceAdapter(null);
        mDeviceAdapter.setDeviceType(mPopDeviceType);
        setHeaderView();
        mRecyclerView.setAdapter(mDeviceAdapter);
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // An empty default means there is no pending bind.
        mStateDeviceId = SharePrefUtil.getString("stateDeviceId", "");
        getNetRequest(1);
        // Switches pull-to-refresh and load-more on only at the list edges, so the refresh layout
        // reacts solely when the grid cannot scroll further.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRefreshLayout = DeviceHomeFragment.this.getmRefreshLayout();
                if (mRefreshLayout != null) {
                    // 1: can scroll down, -1: can scroll up
                    if (!recyclerView.canScrollVertically(1)) {
                        mRefreshLayout.setEnableLoadMore(true);
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        mRefreshLayout.setEnableRefresh(true);
                    } else {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * Inflated against the RecyclerView's parent only for layout parameters (attach is false); the
     * adapter then owns the header as its first row.
     */
    public void setHeaderView() {
        View headerView = mInflater.inflate(R.layout.item_devices_header, (ViewGroup) mRecyclerView.getParent(), false);
        tvDevice = headerView.findViewById(R.id.tv_device);
        cbDevice = headerView.findViewById(R.id.cb_device);
        cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header arrow does nothing while multi-select mode is active.
                if (mIsLongClick) {
                    return;
                }
                setArrow(mIsChecked, R.drawable.arrow_up, R.drawable.arrow_down);
            }
        });
        llDevice = headerView.findViewById(R.id.ll_device);
        viewTop = headerView.findViewById(R.id.view_top);
        mDeviceAdapter.addHeaderView(headerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header sits at adapter position 0 and takes both spans; every device takes
                // one span, so with two devices the grid shows the header row and then one row of
                // two.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * pageIndex only decides whether the loading state is shown; both requests run every time, and
     * the listener registrations are repeated on each call.
     */
    private void getNetRequest(int pageIndex) {
        if (pageIndex == 1) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        DeviceFragment.registerCheckMoreLisntener(this);
        PopSelectDeviceManager.registerPopDataLisntener(this);
        PopManager.registerPopManagerDataLisntener(this);
        // Count and list are requested back to back and can answer in either order, which is why
        // both getDataDeviceListSuccess and setDeviceCount write the header text from the current
        // counts.
        mDevicePresenter.deviceCount(Integer.valueOf(type), null);
        mDevicePresenter.loadDataDeviceList(type, mPopDeviceType, null);
        // Retrying the pending bind on every full reload means a device added elsewhere is bound
        // the next time this page loads.
        if (StringUtils.isNotEmpty(mStateDeviceId)) {
            bindDevice();
        }
    }

    /**
     * 1 shows the device list; any other value shows the empty layout, whose add button appears
     * only for type 1. For example, setIsHasDevice(2) with type 2 hides both the list and the
     * button.
     */
    public void setIsHasDevice(int isHumDoubeFlag) {
        if (isHumDoubeFlag==1){
            llNodevice.setVisibility(View.GONE);
            llHasdevice.setVisibility(View.VISIBLE);
        }else {
            llNodevice.setVisibility(View.VISIBLE);
            llHasdevice.setVisibility(View.GONE);
            if (mPopDeviceType == 1) {
                tvAddDevice.setVisibility(View.VISIBLE);
            } else {
                tvAddDevice.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called after every list load; each setter call installs fresh listeners on the adapter.
     */
    public void setItemClick() {
        mDeviceAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemChildLongClick");
                // Only the first long press acts: it shakes the item, reports zero of all items
                // selected, switches the listener's text and enters selection mode.
                if (!mIsLongClick){
                    vibratorAnimation(view);
                    refreshUI();
                    mIDatasTranstion.getLongSelectCount(0, mPopDeviceType,mDeviceAdapter.getData().size());
                    mIDatasTranstion.getLongSetText();
                    mIsLongClick=true;
                    mDeviceAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "onItemChildClick");
                switch (view.getId()){
                    // A tap on the item body opens the detail page in normal mode and toggles the
                    // item's check mark in selection mode.
                    case R.id.cl_contaienr:
                        try {
                            if (!mIsLongClick){
                                comeInDetail(position);
                            } else {
                                // Items with no agent id cannot be selected; a toast explains
                                // there is no detail.
                                if (StringUtils.isNotEmpty(((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).getAgent_id())) {
                                    if (((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).isIscheck()) {
                                        ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).setIscheck(false);
                                    } else {
                                        ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).setIscheck(true);
                                    }
                                    if (checkList == null){
                                        return;
                                    }
                                    // Toggling by string value: tapping position 4 twice adds "4"
                                    // and then removes it, leaving checkList as it was.
                                    if (checkList.contains(String.valueOf(position))) {
                                        checkList.remove(String.valueOf(position));
                                    } else {
                                        checkList.add(String.valueOf(position));
                                    }
                                    // More than one selection greys the rename action; zero or one
                                    // selection keeps it green.
                                    if (checkList.size() > 1) {
                                        mIDatasTranstion.setRenameGray();
                                    } else {
                                        mIDatasTranstion.setRenameGreen();
                                    }
                                    mDeviceAdapter.notifyDataSetChanged();
                                    mIDatasTranstion.getLongSelectCount(checkList.size(),mPopDeviceType, mDeviceAdapter.getData().size());
                                } else {
                                    showToast(getString(R.string.device_nodetail));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.iv_more:
                        // The more-options popup opens only outside selection mode and receives
                        // the item's status so it can adapt its actions.
                        if (!mIsLongClick){
                            PopManager.getInstance(mContext).popCheckBottom(position, mInflater, mRootView, tvDevice, ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position)).getStatus());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opening the detail page needs both a device id and an agent id; otherwise only a toast is
     * shown.
     */
    private void comeInDetail(int position) {
        if (mDeviceAdapter == null) return;
        DeviceListBeanResponse.DeviceListResponseBean.DatasBean item = mDeviceAdapter.getItem(position);
        if(item == null) return;

        Bundle args = new Bundle();
        String deviceId = item.getDevice_id();
        String agentId = item.getAgent_id();
        String name = item.getAgent_name();
        if (StringUtils.isNotEmpty(deviceId) && StringUtils.isNotEmpty(agentId)) {
            args.putString("deviceId", deviceId);
            args.putString("agentId", agentId);
            args.putInt("deviceType", mPopDeviceType);
            args.putString("deviceName", name);
            PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Device_detail, args);
        } else {
            showToast(getString(R.string.device_nodetail));
        }
    }

    private void refreshUI() {
        if (mDeviceAdapter == null) return;
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Shakes the pressed view and vibrates once: in Vibrator.vibrate(long[], int) the array
     * alternates wait and vibrate times, so this is a 200 ms wait, 500 ms on and 200 ms off, and
     * -1 means no repeat.
     */
    public void vibratorAnimation(View view) {
        // 震动动画
        Animation shakeAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        view.startAnimation(shakeAnim);
        long[] pattern = {200,500,200};
        // 震动反馈
        vibrator.vibrate(pattern, -1);
    }

    /**
     * Serves the empty-state layout; even from there the arrow image change goes to the header's
     * cbDevice, since setArrow writes that field.
     */
    @OnClick({R.id.cb_device, R.id.tv_add_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_device:
                setArrow(mIsChecked, R.drawable.arrow_up, R.drawable.arrow_down);
                break;
            case R.id.tv_add_device:
                PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Add_device);
                break;
        }
    }

    /**
     * When checked is false, opens the device-type popup with both counts and shows the up arrow;
     * when true, only shows the down arrow.
     */
    private void setArrow(boolean checked, int iconid, int iconid2) {
        if (checked) {
            cbDevice.setImageResource(iconid2);
        } else {
            PopSelectDeviceManager.getInstance(mContext).popSelectDevice(mInflater, mRootView, mViewTopLine, boxCount, reeissCount, tvDevice, cbDevice);
            cbDevice.setImageResource(iconid);
        }
    }

    /**
     * Runs after the popup changes mPopDeviceType: the adapter learns the new type before the list
     * and count requests for it are sent.
     */
    private void popSelectBoxOrRee() {
        mDeviceAdapter.setDeviceType(mPopDeviceType);
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.loadDataDeviceList(type, mPopDeviceType, null);
        mDevicePresenter.deviceCount(Integer.valueOf(type), null);
    }

    @Override
    public void onReceiveStickyEvent(MessageWrap wrap) {
        super.onReceiveStickyEvent(wrap);
        // Codes 18, 17 and 5 force a full reload from page 1; -1 drops the pending bind.
        if (wrap.getCode() == 18 || wrap.getCode() == 17 || wrap.getCode() == 5) {
            // The add flow may have stored a pending bind since this page was created.
            mStateDeviceId = SharePrefUtil.getString("stateDeviceId", "");
            getNetRequest(1);
        }else if(wrap.getCode() == -1) {
            clearSp();
        }
    }

    /**
     * Clears the preference value and key, then nulls the in-memory copy so later bind checks see
     * nothing pending.
     */
    public void clearSp() {
        //清除绑定缓存
        SharePrefUtil.putString("stateDeviceId", "");
        SharePrefUtil.remove("stateDeviceId");
        mStateDeviceId = null;
    }

    /**
     * 绑定智能硬件
     */
    public void bindDevice() {
        // Binds the single pending device as a one-element list; nothing is sent when no id is
        // pending.
        List<BindBeanRequest.BindRequestBean.devicesBean> devicesArray = new ArrayList<>();
        if (StringUtils.isNotEmpty(mStateDeviceId)) {
            devicesArray.add(new BindBeanRequest.BindRequestBean.devicesBean(mStateDeviceId));
            mDevicePresenter.bindDevice(devicesArray);
        }
    }

    @Override
    public void getDataBindWifiSuccess(BindBeanResponse response) {
        showToast(mContext.getString(R.string.bind_success));
        // clearSp must run before getNetRequest, otherwise the reload would see the id still
        // pending and send the bind again.
        clearSp();
        getNetRequest(1);
    }

    @Override
    public void getBindFail(String error_code, String error_msg) {
        // This error code is answered with the already-bound message (or the server text) and the
        // pending id is dropped; any other failure keeps it, so the next full reload retries the
        // bind.
        if (StringUtils.isNotEmpty(error_code) && error_code.equals("301002102")){
            if (StringUtils.isNotEmpty(error_msg)){
                showToast(error_msg);
            }else {
                showToast(getString(R.string.already_bind));
            }
            //已绑定的情况清空缓存
            clearSp();
        }else {
            showToast(error_msg);
        }
    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse response) {
    }


    //解绑成功
    @Override
    public void getDataUnBindWifiSuccess(UnbindBeanResponse response) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast("删除成功");
        getNetRequest(1);
        clearStatus();
        mIDatasTranstion.setButtonClick();
    }


    //获取设备统计成功
    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse response) {
        if (response.getStat_device_count_response()==null){
            return ;
        }
        boxCount = response.getStat_device_count_response().getBox_count();
        reeissCount = response.getStat_device_count_response().getReeiss_count();
        setDeviceCount(2);
    }

    /**
     * Writes the label plus the count for the current type, e.g. box label + "(3)" when boxCount
     * is 3, and forwards both counts to the listener.
     */
    public void setDeviceCount(int requestOne) {
        if (mPopDeviceType == 1) {
            tvDevice.setText(getResources().getText(R.string.box_lastmile) + "(" + boxCount + ")");
        } else {
            tvDevice.setText(getResources().getText(R.string.original_lastmile) + "(" + reeissCount + ")");
        }
        mIDatasTranstion.getDeviceCount(boxCount, reeissCount);
    }

    //设备列表
    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse response) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (response.getDevice_list_response()==null){
            return ;
        }
        if (response.getDevice_list_response().getDatas()==null){
            return ;
        }
        List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> deviceList = response.getDevice_list_response().getDatas();
        try {
            // A positive total shows the list; a total of zero switches to the empty layout.
            if (response.getDevice_list_response().getTotal_count()>0){
                if (mPopDeviceType==1){
                    tvDevice.setText(getResources().getText(R.string.box_lastmile) + "(" + boxCount + ")");
                }else if(mPopDeviceType==2){
                    tvDevice.setText(getResources().getText(R.string.original_lastmile) + "(" + reeissCount + ")");
                }
                setIsHasDevice(1);
                // Page 1 replaces the adapter data and later pages append, following the
                // presenter's static page index.
                if (DevicePresenter.pageIndex == 1) {
                    mDeviceAdapter.setNewData(deviceList);
                } else {
                    mDeviceAdapter.addData(deviceList);
                }
                // Reloaded beans arrive unchecked, so the marks are restored from checkList;
                // positions "0" and "2" are flagged again on the new data.
                if (mIsLongClick && checkList != null && checkList.size() > 0){
                    for (int j = 0; j < checkList.size(); j++) {
                        String name = checkList.get(j);
                        ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(name))).setIscheck(true);
                    }
                }
                mIDatasTranstion.getRefresh();
            }else {
                setIsHasDevice(2);
            }
            setItemClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设备命令执行成功
    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse response) {
        toastFailMsg(getString(R.string.device_restart_success));
        getNetRequest(1);
        clearStatus();
        mIDatasTranstion.setButtonClick();
    }
    //修改位置成功
    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse response) {
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse response, int deviceStatus) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (response.getGroup_list_response()==null){
            return ;
        }
        if (response.getGroup_list_response().getDatas()==null){
            return ;
        }
        changeLocationOpt(deviceStatus, response.getGroup_list_response().getDatas().size(), optionType);
    }

    /**
     * Ends the loading state and tells the listener so it can stop its refresh indicator.
     */
    @Override
    public void getDataFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
        mIDatasTranstion.getRefreshFail();
    }

    @Override
    public void getDataRestartFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(getString(R.string.device_restart_fail));
    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfoBeanResponse response) {

    }

    @Override
    public void getProfitSuccess(GetProfitBeanResponse obj) {

    }

    @Override
    @SuppressLint("NewApi")
    public void changeValue(int value) {
        if (value == 1) {//重命名
            cmdDeviceOption("rename");
        } else if (value == 2) {//转移归属
            cmdDeviceOption("change_location");
        } else if (value == 3) {//更换Wi-Fi
            cmdDeviceOption("change_wifi");
        } else if (value == 4) {//重启
            cmdDeviceOption("restart");
        } else if (value == 5) {//删除
            cmdDeviceOption("unbind");
        } else if (value == 6) {//刷新UI
            clearStatus();
        } else if (value == 7) {//刷新列表
            if (StringUtils.isNotEmpty(mStateDeviceId)) {
                bindDevice();
            }
            // Unlike getNetRequest(1), value 7 neither shows the loading state nor re-registers
            // the listeners, and it also closes the PopManager popup.
            mDevicePresenter.deviceCount(Integer.valueOf(type), null);
            mDevicePresenter.loadDataDeviceList(type, mPopDeviceType, null);
            PopManager.getInstance(mContext).dissmissPop();
        } else if (value == 8) {//上拉加载更多
            mDevicePresenter.loadMoreDeviceList(type, mPopDeviceType, null);
        }else if (value==9){
            llHomeDevice.setBackground(getResources().getDrawable(R.drawable.device_home_layer));
        }else if (value==10){
            llHomeDevice.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * @param oprate 操作
     */
    public void cmdDeviceOption(String oprate) {
        optionType = 2;
        if (checkList != null && checkList.size() > 0) {
            ArrayList<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore = new ArrayList<>();
            //多选操作
            if (oprate.equals("rename") || oprate.equals("change_wifi") || oprate.equals("restart")) {
                for (int i = 0; i < checkList.size(); i++) {
                    getListDatas(Integer.valueOf(checkList.get(i)),agentsMore);
                }
            }
            if (oprate.equals("rename")) {//重命名
                renameOpt(agentsMore);
                // Selection mode ends right after opening the rename page, not when renaming
                // finishes.
                clearStatus();
            } else if (oprate.equals("change_location")) {//转移归属
                changeLocation(-1);
            } else if (oprate.equals("change_wifi")) {//更换Wi-Fi
                // One selected device whose status is not 1 aborts the whole action with a toast,
                // so with three selected and one such device nothing is sent.
                for (String s : checkList) {
                    if (((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(s))).getStatus() != 1) {
                        showToast(getString(R.string.select_offline_device_exchange_wifi));
                        return;
                    }
                }
                changeWifiOpt(agentsMore);
                clearStatus();
            } else if (oprate.equals("restart")) {//重启
                for (String s : checkList) {
                    if (((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(s))).getStatus() != 1) {
                        showToast(getString(R.string.select_offline_device_reboot));
                        return;
                    }
                }
                // Restart and unbind first ask for confirmation; the selection is cleared only
                // when the user confirms.
                popIsRestart(1,agentsMore);
            } else if (oprate.equals("unbind")) {//删除
                popIsRestart(2,null);
            }
        } else {
            showToast(getString(R.string.please_select_device));
        }
    }

    /**
     * 重启
     *
     * @param agentsMore
     */
    public void restart(List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mDevicePresenter.deviceCmdOpt(mPopDeviceType, "restart", "restart", agentsMore);
    }

    /**
     * 多选删除
     */
    public void checkMoreDeleteOpt() {
        ArrayList<UnbindBeanRequest.UnbindRequestBean.DevicesBean> devicesArray = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++) {
            getdeleteDatas(Integer.valueOf(checkList.get(i)), devicesArray);
        }
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.unBind(devicesArray, mPopDeviceType);
    }

    /**
     * A failure for one position is printed and that device is skipped, so the request can hold
     * fewer devices than were selected.
     */
    public void getdeleteDatas(int position, List<UnbindBeanRequest.UnbindRequestBean.DevicesBean> devicesArray) {
        try {
            String deviceId = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position)).getDevice_id();
            devicesArray.add(new UnbindBeanRequest.UnbindRequestBean.DevicesBean(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 1 asks to restart and any other value asks to delete; cancel adds no action, while confirm
     * runs the chosen operation and then clears the selection.
     */
    public void popIsRestart(int restartorsave, List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore) {
        AlertIosHintDialog alertIosHintDialog = new AlertIosHintDialog(mContext);
        String showConetent;
        if (restartorsave == 1) {
            showConetent = mContext.getResources().getString(R.string.is_restart);
        } else {
            showConetent = mContext.getResources().getString(R.string.is_delete);
        }
        alertIosHintDialog.builder().setCancelable(true).setTitle(showConetent).setNegativeButton(mContext.getString(R.string.cancle_btn), R.color.shape_blue, R.drawable.shape_rangle_white_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setPositiveButton(mContext.getResources().getString(R.string.ensure_btn), new View.OnClickListener() {//restartorsave 1重启 2删除
            @Override
            public void onClick(View view) {
                if (restartorsave==1){
                    restart(agentsMore);
                    clearStatus();
                }else if(restartorsave==2){
                    checkMoreDeleteOpt();
                    clearStatus();
                }
            }
        }).show();
    }


    //转移归属
    public void changeLocation(int deviceStatus) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.getLocationList(20, 1, deviceStatus);
    }

    /**
     * @param deviceStatus 单个操作时的列表位置
     * @param groupsNum 位置数量
     */
    public void changeLocationOpt(int deviceStatus, int groupsNum, int changeLocationType) {
        ArrayList<String> boxIds = new ArrayList<>();
        ArrayList<String> reeissIds = new ArrayList<>();
        if (changeLocationType == 1) {
            getDevice_id(String.valueOf(deviceStatus), boxIds, reeissIds);
            group_id = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(deviceStatus)).getGroup_id();
            mLocationName = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(deviceStatus)).getGroup_name();
        } else if (changeLocationType == 2) {
            for (int i = 0; i < checkList.size(); i++) {
                getDevice_id(checkList.get(i), boxIds, reeissIds);
            }
        }

        ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devicesBean = new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(boxIds, reeissIds, null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devicesBean", devicesBean);
        // When groups already exist, the manager page opens with gotype 2 and the current group;
        // with none, the user goes straight to creating a location.
        if (groupsNum > 0) {
            bundle.putInt("gotype", 2);
            if (group_id != null) {
                bundle.putLong("groupId", group_id);
            }
            if (StringUtils.isNotEmpty(mLocationName)) {
                bundle.putString("locationName", mLocationName);
            }
            PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Location_Manager, bundle);
        } else {
            bundle.putInt("deviceType", mPopDeviceType);
            bundle.putInt("locationAddType",1);
            PageSwitcher.pageToSub(mContext, SubActivity.Fragment_AddOrSet_Location, bundle);
        }
        clearStatus();
    }

    /**
     * Only a non-numeric position is caught here; an index outside the list still throws to the
     * caller.
     */
    private void getDevice_id(String itemI, List<String> boxIds, List<String> reeissIds) {
        try {
            String deviceId = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(itemI))).getDevice_id();
            if (mPopDeviceType == 1) {
                boxIds.add(deviceId);
            } else {
                reeissIds.add(deviceId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //更换Wi-Fi
    public void changeWifiOpt(List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore) {
        if (agentsMore != null && agentsMore.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("isMobType", 2);
            bundle.putInt("deviceType", mPopDeviceType);
            bundle.putSerializable("selectChangeWifiList", (Serializable) agentsMore);
            PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_AddDevice_ContectWifi, bundle);
        }
    }
    /**
     * @param mergeBroadbandList 追加该位置设备的device_id和agent_id
     * @param position
     */
    public void getListDatas(int position,List<CmdBeanRequest.CmdRequestBean.AgentsBean> mergeBroadbandList){
        if (mergeBroadbandList == null) return ;
        if (mDeviceAdapter.getData().size() > 0) {
            String deviceId = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position)).getDevice_id();
            String agentId = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position)).getAgent_id();
            agentName = ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position)).getAgent_name();
            mergeBroadbandList.add(new CmdBeanRequest.CmdRequestBean.AgentsBean(deviceId, agentId));
        }
    }

    @Override
    public void comeInRename(int position){
        ArrayList<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore = new ArrayList<>();
        optionType = 1;
        getListDatas(position,agentsMore);
        renameOpt(agentsMore);
    }

    /**
     * @param agentsMore
     */
    public void renameOpt(List<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore) {
        // The rename page receives agentName, which for a batch holds only the last selected
        // device's name.
        if (agentsMore != null && agentsMore.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("agentName", agentName);
            bundle.putInt("deviceType", mPopDeviceType);
            bundle.putSerializable("selectRenameList", (Serializable) agentsMore);
            PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Device_Rename, bundle);
        }
    }

    @Override
    public void comeInDelete(int position){
        optionType = 1;
        ArrayList<UnbindBeanRequest.UnbindRequestBean.DevicesBean> devicesArray = new ArrayList<>();
        getdeleteDatas(position, devicesArray);
        mDevicePresenter.unBind(devicesArray, mPopDeviceType);
    }



    @Override
    public void onResume() {
        super.onResume();
        if(!mIsLongClick){
            mIDatasTranstion.setButtonClick();
        }
    }

    public static boolean ismIsLongClick() {
        return mIsLongClick;
    }

    /**
     * Clears every check mark, hides the checkboxes, empties checkList, notifies the listener,
     * redraws and posts sticky event 7; the selection flag is reset only after all of that.
     */
    public void clearStatus() {
        if (mDeviceAdapter.getData() != null) {
            for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
                ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(i)).setIscheck(false);
            }
        }
        this.mDeviceAdapter.setShowCheckBox(false);
        this.checkList.clear();
        mIDatasTranstion.getGoneCheck();
        this.refreshUI();
        EventBusUtils.postSticky(new MessageWrap<>(7));
        mIsLongClick=false;
    }

    @Override
    public void selectAllOrCancle(boolean cancelAll) {
        this.checkList.clear();
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            if (cancelAll) {//true 全部取消   false 全部选中
                ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(i)).setIscheck(false);
                mIDatasTranstion.getLongSelectCount(0, mPopDeviceType, mDeviceAdapter.getData().size());
                this.checkList.clear();
            } else {
                ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(i)).setIscheck(true);
                checkList.add(String.valueOf(i));
                mIDatasTranstion.getLongSelectCount(mDeviceAdapter.getData().size(), mPopDeviceType, mDeviceAdapter.getData().size());
            }
        }
        refreshUI();
    }

    public void cancelSelectAll() {
        // Unchecks every item without redrawing; checkList is cleared inside the loop, so it is
        // emptied only when there is at least one item.
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(i)).setIscheck(false);
            mIDatasTranstion.getLongSelectCount(0, mPopDeviceType, mDeviceAdapter.getData().size());
            this.checkList.clear();
        }
    }

    @Override
    public void selectPopDevice() {
        popSelectBoxOrRee();
    }

    @Override
    public void comeInDeviceDetail(int position) {
        comeInDetail(position);
    }

    @Override
    public void comeInChangeLlocation(int position) {
        // The single-device mode is set before the request so the location callback takes the
        // single-position path.
        optionType = 1;
        changeLocation(position);
    }

    @Override
    public void comeInChangeWifi(int position) {
        ArrayList<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore = new ArrayList<>();
        optionType = 1;
        getListDatas(position,agentsMore);
        changeWifiOpt(agentsMore);
    }

    @Override
    public void comeInRestart(int position) {
        ArrayList<CmdBeanRequest.CmdRequestBean.AgentsBean> agentsMore = new ArrayList<>();
        optionType = 1;
        getListDatas(position,agentsMore);
        restart(agentsMore);
    }

    //传递信息
    public static void registerDatasTranstionLisntener(IDatasTranstion lisntener) {
        mIDatasTranstion = lisntener;
    }
}
