/*
 * Lets the user tick devices of one of two kinds in a two-column list and then pass the ticked set
 * to a location page. The presenter's list and count replies arrive through the DeviceView
 * callbacks. These fill the adapter page by page and update the counters shown in the header and
 * in the kind-picker popup. Each kind's selection is kept twice: as position strings, re-applied
 * after each page load, and as device ids, which are what finally leaves the screen. Tapping the
 * location button first fetches the location list, and its total count decides whether the ids go
 * to the location manager page or to the add-location page.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.adapter.DeviceAdapter;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

/**
 * Acts as the presenter's DeviceView. Only the count, device list, location list and failure
 * callbacks do work here.
 */
public class LocationAllocationFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView{

    /**
     * This field is read but never assigned in this class, so it keeps its default false. Every
     * tap on the header arrow therefore takes the popup branch of setArrow.
     */
    private boolean mIsChecked;
    private DevicePresenter mDevicePresenter;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Sent as text to the list loads and parsed with Integer.valueOf for the count requests, so it
     * must stay a decimal number.
     */
    private String typeCount = "2";

    /**
     * Filled by getDataCountSuccess and shown in the header label and the popup entries. It stays
     * zero until the first count reply arrives.
     */
    private long mBoxCount;
    private long mReeissCount;
    private int deviceType = 1;  // 设备类型:1的时候表示盒子 2的时候表示原生
    private ImageView mIv_device_arrow;
    private EasyPopup mDevicePop;
    private TextView mTv_device_pop;
    private TextView mTv_reeiss_pop;
    private TextView mTv_box_pop;
    private UserEditText etLocationname;
    private View mViewTop;
    private TextView tv_add_count;
    private boolean isCheckMore; //默认不全选 boxid
    private boolean isCheckReeissMore;//默认不全选 reeiss id
    /**
     * Positions are stored as decimal strings such as "3". They mirror the id lists and are used
     * to re-tick items when a page of data arrives.
     */
    private List<String> checkList; //保存点击的下标 boxid
    private List<String> checkReeissList; //保存点击的下标 reeiss id
    @BindView(R.id.tv_location_manager)
    TextView mTvLocationManager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Created at declaration, unlike the reeiss id list, which initSetData creates. These ids are
     * what cmdDeviceOption sends, and clearStatus leaves both id lists intact.
     */
    private List<String> selectDeviceIdList = new ArrayList<>();
    private List<String> selectDeviceReeissIdList;
    private TextView tvDevice;
    private ImageView cbDevice;

    public static LocationAllocationFragment newInstance(Bundle args) {
        LocationAllocationFragment fragment = new LocationAllocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the presenter field that initSetData fills; before initView has run, that field is
     * still null.
     */
    @Override
    protected DevicePresenter createPresenter() {
        return mDevicePresenter;
    }

    @Override
    public void initView() {
        super.initView();
        initSetData();
    }

    /**
     * The adapter must exist before setInitComeIn configures it. The layout manager and adapter
     * must also be attached before setHeaderView inflates the header against the list's parent.
     */
    private void initSetData() {
        mDevicePresenter = new DevicePresenter(this, mContext);
        checkList = new ArrayList<>();
        checkReeissList = new ArrayList<>();
        selectDeviceReeissIdList = new ArrayList<>();
        mDeviceAdapter = new DeviceAdapter(null);
        setInitComeIn(getString(R.string.distributionLocation), getString(R.string.check_more));
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // The header added by setHeaderView sits at adapter position 0 and spans both columns,
        // while each device item takes one. For example, position 0 gives 2 and position 3 gives
        // 1, so two devices share a row under a full-width header.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mDeviceAdapter);

        Log.e(TAG,"---------selectDeviceIdList.size()="+selectDeviceIdList.size());
        // With no remembered box ids, the list and counts are fetched. Otherwise the ids are
        // re-applied to the items already in the adapter.
        if(selectDeviceIdList.size() == 0){
            getNetData();
        } else {
            refreshList();
        }
        setHeaderView();
        setItemClick();
        setRefreshListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-ticks items whose ids are still remembered when the screen comes back, such as after
        // returning from the location page.
        refreshList();
    }

    /**
     * 选中时刷新列表
     */
    private void refreshList() {
        // Matches by device id rather than by position, so a tick survives a reload that replaces
        // the adapter data in a different order.
        for (String str : selectDeviceIdList) {
            for(int i = 0;i<mDeviceAdapter.getData().size();i++) {
                if(str.equals(mDeviceAdapter.getData().get(i).getDevice_id())) {
                    mDeviceAdapter.getData().get(i).setIscheck(true);
                }
            }
        }
        // The reeiss ids are applied to whichever kind is loaded, but they only tick items whose
        // id matches.
        for (String str : selectDeviceReeissIdList) {
            for(int i = 0;i<mDeviceAdapter.getData().size();i++) {
                if(str.equals(mDeviceAdapter.getData().get(i).getDevice_id())) {
                    mDeviceAdapter.getData().get(i).setIscheck(true);
                }
            }
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * 清除选中状态并刷新列表
     */
    private void refreshClearList() {
        // Only the ticks change here; the position and id lists are left as they are.
        for(int i = 0;i<mDeviceAdapter.getData().size();i++) {
            mDeviceAdapter.getData().get(i).setIscheck(false);
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    private void setInitComeIn(String title, String right) {
        setTitle(title, true, 0, right);
        // popSelectBoxOrRee sets the same show type 3 again when the kind changes, so both paths
        // render the list alike.
        mDeviceAdapter.setShowType(3);
        mDeviceAdapter.setDeviceType(deviceType);
        mDeviceAdapter.setShowCheckBox(true);
        mTvLocationManager.setText(getString(R.string.allocte_location));
    }

    private void getNetData() {
        // Counts and the first page are requested together, and their replies arrive separately in
        // getDataCountSuccess and getDataDeviceListSuccess. The loading state is cleared by the
        // list reply or by getDataFail.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.deviceCount(Integer.valueOf(typeCount),null);
        mDevicePresenter.loadDataDeviceList(typeCount, deviceType, null);
    }

    private void setItemClick() {
        Log.e(TAG,"------setItemClick--------");
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item container toggle selection; taps on other child views are
                // ignored.
                if (view.getId() == R.id.cl_contaienr) {
                    Log.e(TAG,"------onItemClick--------");
                    try {
                        // The item's tick flips first, then the current kind's id list and
                        // position list are each toggled. Both are plain toggles, so they stay in
                        // step as long as they started in step.
                        if (mDeviceAdapter.getItem(position).isIscheck()) {
                            mDeviceAdapter.getItem(position).setIscheck(false);
                        } else {
                            mDeviceAdapter.getItem(position).setIscheck(true);
                        }

                        if (deviceType == 1) {
                            selectDeviceList(position, selectDeviceIdList);
                            selectBoxOrReeissCheckBoxList(position, checkList);
                        } else {
                            selectDeviceList(position, selectDeviceReeissIdList);
                            selectBoxOrReeissCheckBoxList(position, checkReeissList);
                        }
                        //改变CheckBox的装状态;
                        mDeviceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Toggles the string form of the position: position 4 adds "4", or removes it if already
     * present. Passing a String makes List.remove take the object overload rather than the index
     * one.
     */
    private void selectBoxOrReeissCheckBoxList(int position, List<String> checkList) {
        String indexPosition = String.valueOf(position);
        if (checkList == null) return;
        if (checkList.contains(indexPosition)) {
            checkList.remove(indexPosition);
        } else {
            checkList.add(indexPosition);
        }
    }

    /**
     * Toggles the tapped item's device id in the given list, so a second tap on the same item
     * removes the id again.
     */
    private void selectDeviceList(int position, List<String> checkList) {
        if (checkList == null) return;
        String deviceId = mDeviceAdapter.getData().get(position).getDevice_id();
        if (checkList.contains(deviceId)) {
            checkList.remove(deviceId);
        } else {
            checkList.add(deviceId);
        }
    }

    /**
     * The header holds the kind label with its count, the arrow that opens the kind popup, and a
     * top view the popup anchors to. The name field and add counter are hidden on this screen.
     */
    public void setHeaderView() {
        View deviceHeaderView = mInflater.inflate(R.layout.item_add_location_detail_header, (ViewGroup) mRecyclerView.getParent(),false);
        tvDevice = deviceHeaderView.findViewById(R.id.tv_device);
        cbDevice = deviceHeaderView.findViewById(R.id.cb_device);
        etLocationname = deviceHeaderView.findViewById(R.id.userdetittext_locationname);
        mViewTop = deviceHeaderView.findViewById(R.id.view_top);
        tv_add_count = deviceHeaderView.findViewById(R.id.tv_add_count);
        etLocationname.setEditMaxLength(50);
        etLocationname.setVisibility(View.GONE);
        tv_add_count.setVisibility(View.GONE);
        mDeviceAdapter.addHeaderView(deviceHeaderView);
        setArrowClick();
    }

    private void setArrowClick() {
        cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setArrow(mIsChecked, R.drawable.arrow_up, R.drawable.arrow_down);
            }
        });
    }

    /**
     * The location list is fetched before leaving the screen, and its reply in
     * getDataLocationListSuccess decides which page opens.
     */
    @OnClick({R.id.tv_location_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_manager://设备分配位置
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mDevicePresenter.getLocationList(20, 1, 0);
                break;
        }
    }

    private void setRefreshListener() {
        // Pull-to-refresh reloads the first page of the current kind. Its reply replaces the
        // adapter data, and position ticks are re-applied.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mDevicePresenter.loadDataDeviceList(typeCount, deviceType, null);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. Whether a reply replaces or appends is decided in
                // getDataDeviceListSuccess from DevicePresenter.pageIndex.
                mDevicePresenter.loadMoreDeviceList(typeCount, deviceType, null);
            }
        });
    }

    /**
     * With check false, the popup opens and the arrow turns to checkImage. The popup's dismiss
     * listener later sets it back to the down arrow.
     */
    private void setArrow(boolean check, int checkImage, int noCheckImage) {
        if (check) {
            cbDevice.setImageResource(noCheckImage);
        } else {
            //展示popwindown
            popSelectDevice();
            cbDevice.setImageResource(checkImage);
        }
    }

    /**
     * A new popup is built on each call and dropped below mViewTop. The first line and the box
     * entry both show the box count, and the second entry shows the reeiss count, using the counts
     * from the last count reply.
     */
    public void popSelectDevice() {
        View contentView = mInflater.inflate(R.layout.pop_select_device, mRootView, false);
        mTv_device_pop = contentView.findViewById(R.id.tv_device_pop);
        mIv_device_arrow = contentView.findViewById(R.id.cb_device_pop);
        mTv_box_pop = contentView.findViewById(R.id.tv_box_pop);
        mTv_reeiss_pop = contentView.findViewById(R.id.tv_reeiss_pop);
        mDevicePop =
                (EasyPopup) new EasyPopup(getActivity())
                        .setContentView(contentView, MobileSystemUtil.dp2Px(mContext, 350), MobileSystemUtil.dp2Px(mContext, 150))
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .apply();
        mDevicePop.showAsDropDown(mViewTop, 0, 0);
        mIv_device_arrow.setImageResource(R.drawable.arrow_up);
        mTv_device_pop.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        mTv_box_pop.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        mTv_reeiss_pop.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
        mDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbDevice.setImageResource(R.drawable.arrow_down);
            }
        });

        // Types 1 and 2 switch the kind, while type 3, the arrow, only closes the popup.
        tvDeviceClick(mTv_box_pop, 1);
        tvDeviceClick(mTv_reeiss_pop, 2);
        tvDeviceClick(mIv_device_arrow, 3);
    }

    public void tvDeviceClick(View view, int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    deviceType = 1;
                    popSelectBoxOrRee();
                } else if (type == 2) {
                    deviceType = 2;
                    popSelectBoxOrRee();
                }
                mDevicePop.dismiss();
            }
        });
    }

    /**
     * Switching kind reloads the list and counts for the new kind. The title's right button text
     * follows that kind's own select-all flag, so each kind keeps its own select-all state.
     */
    private void popSelectBoxOrRee() {
        mDeviceAdapter.setDeviceType(deviceType);
        mDeviceAdapter.setShowType(3);
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.loadDataDeviceList(typeCount, deviceType, null);
        mDevicePresenter.deviceCount(Integer.valueOf(typeCount), null);
        if(deviceType == 1) {
            if(isCheckMore) {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_no_more));
            } else {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_more));
            }
        }
        if(deviceType == 2) {
            if(isCheckReeissMore) {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_no_more));
            } else {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_more));
            }
        }
    }

    @Override
    public void rightClik() {
        super.rightClik();
        if(deviceType == 1) {
            if(isCheckMore ) {
                isCheckMore = false;
            } else {
                isCheckMore = true;
            }
            selectAllOrCancle(isCheckMore, checkList, selectDeviceIdList);
        } else {
            if(isCheckReeissMore) {
                isCheckReeissMore = false;
            } else {
                isCheckReeissMore = true;
            }
            selectAllOrCancle(isCheckReeissMore, checkReeissList, selectDeviceReeissIdList);
        }
    }

    /**
     * 通过参数实现全选和取消
     */
    public void selectAllOrCancle(boolean isBoxMore, List<String> checkBoxList, List<String> selectDeviceListId) {
        for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
            if (isBoxMore) {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_no_more));
                mDeviceAdapter.getData().get(i).setIscheck(true);
                if (!checkBoxList.contains(String.valueOf(i))) {
                    checkBoxList.add(String.valueOf(i));
                }
                if (!selectDeviceListId.contains(mDeviceAdapter.getItem(i).getDevice_id())) {
                    selectDeviceListId.add(mDeviceAdapter.getItem(i).getDevice_id());
                }
            } else {
                setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.check_more));
                mDeviceAdapter.getData().get(i).setIscheck(false);
                checkBoxList.clear();
                selectDeviceListId.clear();
            }
        }
        refreshUI();
    }

    private void refreshUI() {
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设备操作
     * @param code 已有位置的总数,大于0时进入位置选择页,否则进入新增位置页
     */
    public void cmdDeviceOption(long code) {
        // Nothing is sent unless at least one id of either kind is selected.
        if(selectDeviceIdList.size() == 0 && selectDeviceReeissIdList.size() == 0) {
            showToast(getString(R.string.please_select_device));
            return;
        }
        // The ids are copied into new lists, so the bean carries a snapshot that later changes to
        // the selection lists do not alter.
        List<String> deviceId = new ArrayList<>();
        List<String> reeissDeviceId = new ArrayList<>();
        if(selectDeviceIdList != null) {
            for (int i = 0;i < selectDeviceIdList.size();i++) {
                deviceId.add(selectDeviceIdList.get(i));
            }
        }
        if(selectDeviceReeissIdList != null) {
            for (int i = 0;i < selectDeviceReeissIdList.size();i++) {
                reeissDeviceId.add(selectDeviceReeissIdList.get(i));
            }
        }
        ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devicesBean = new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(deviceId,reeissDeviceId);
        Bundle bundle  = new Bundle();
        bundle.putSerializable("devicesBean",devicesBean);
        // A total of 4, for example, opens the location manager with gotype 3 and registers this
        // activity with TmpDataManager. A total of 0 opens the add-location page with the current
        // kind and finishes the host activity.
        if(code > 0) {
            bundle.putInt("gotype",3);
            PageSwitcher.pageToSub(this,mContext,SubActivity.Fragment_Location_Manager,bundle);
            TmpDataManager.getInstance().addTmpActivity(getActivity());
        } else {
            bundle.putInt("deviceType",deviceType);
            bundle.putInt("locationAddType",1);
            PageSwitcher.pageToSub(mContext, SubActivity.Fragment_AddOrSet_Location,bundle);
            getActivity().finish();
        }
        // Runs after the page switch. It clears the ticks and position lists but not the id lists.
        clearStatus();
    }

    public void clearStatus() {
        if(checkList != null || checkReeissList != null) {
            for(int i = 0;i<mDeviceAdapter.getData().size();i++) {
                mDeviceAdapter.getData().get(i).setIscheck(false);
            }
            checkList.clear();
            checkReeissList.clear();
            refreshUI();
        }
    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse info) {
        // Without a count body, the previous counts stay. For example, box_count 5 with kind 1
        // shows the box label followed by "(5)".
        if(info.getStat_device_count_response() == null)return;
        mBoxCount = info.getStat_device_count_response().getBox_count();
        mReeissCount = info.getStat_device_count_response().getReeiss_count();
        if(deviceType == 2) {
            tvDevice.setText(getResources().getText(R.string.original_lastmile) +"("+mReeissCount+")");
        } else {
            tvDevice.setText(getResources().getText(R.string.box_lastmile)+"("+mBoxCount+")");
        }
    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse info) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        if (info.getDevice_list_response() == null || info.getDevice_list_response().getDatas() == null)return;
        List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> datas = info.getDevice_list_response().getDatas();

        // The presenter's static page index tells whether this reply is the first page, which
        // replaces the data, or a later one, which is appended.
        if(DevicePresenter.pageIndex == 1) {
            mDeviceAdapter.setNewData(datas);
        } else {
            mDeviceAdapter.addData(datas);
        }
        try {
            if(deviceType == 1) {
                // Positions are re-ticked only when they fall inside the loaded data. With "0" and
                // "7" saved and 5 items loaded, item 0 is ticked, and 7 waits until a later page
                // brings the list to at least 8 items.
                if (checkList != null && checkList.size() > 0) {
                    for (int i = 0; i < checkList.size(); i++) {
                        String index = checkList.get(i);
                        if (Integer.valueOf(index) < mDeviceAdapter.getData().size()) {
                            mDeviceAdapter.getData().get(Integer.valueOf(index)).setIscheck(true);
                        }
                    }
                }
            } else {
                if (checkReeissList != null && checkReeissList.size() > 0) {
                    for (int i = 0; i < checkReeissList.size(); i++) {
                        String index = checkReeissList.get(i);
                        if (Integer.valueOf(index) < mDeviceAdapter.getData().size()) {
                            mDeviceAdapter.getData().get(Integer.valueOf(index)).setIscheck(true);
                        }
                    }
                }
            }
            if(mSmartRefresh != null) {
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.finishRefresh();
            }
            // After the positions are re-marked, the remembered device ids are applied to the
            // items as well, so each list reply keeps the selection on screen.
            refreshList();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing false ends both indicators as failed rather than successful.
     */
    private void refreshFailFinish() {
        if(mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse info, int type) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Only the total count is used; it is passed to cmdDeviceOption to choose the next page.
        if (info.getGroup_list_response() == null || info.getGroup_list_response().getDatas() == null) return;
        cmdDeviceOption(info.getGroup_list_response().getTotal_count());
    }

    @Override
    public void getDataFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
        refreshFailFinish();
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_refresh_allocatrlocation;
    }

    @Override
    public void onDestroy() {
        // Only the position lists are cleared here.
        super.onDestroy();
        if(checkList != null) {
            checkList.clear();
        }
        if(checkReeissList != null) {
            checkReeissList.clear();
        }
    }

    /**
     * The remaining DeviceView callbacks have no work on this screen and are left empty.
     */
    @Override
    public void getBindFail(String code, String msg) {

    }

    @Override
    public void getDataBindWifiSuccess(BindBeanResponse info) {

    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfoBeanResponse info) {

    }

    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse info) {

    }

    @Override
    public void getDataRestartFail(String code, String msg) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse info) {

    }

    @Override
    public void getDataUnBindWifiSuccess(UnbindBeanResponse info) {

    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse info) {

    }

    @Override
    public void getProfitSuccess(GetProfitBeanResponse info) {

    }
}
