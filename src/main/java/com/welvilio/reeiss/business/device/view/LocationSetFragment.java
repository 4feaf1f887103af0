/*
 * Lets the user rename a location group and choose which devices belong to it, then sends the
 * changes through DevicePresenter. The fragment arguments give the group's current box and reeiss
 * device ids, its name, id and device count, and the id lists seed the selections that item clicks
 * toggle. A popup in the header switches deviceType between box (1) and reeiss (2) and reloads the
 * grid. Each loaded page has its ticks rebuilt from the selected ids for that type. On save,
 * original members that are no longer selected go into a remove list, which is sent with both
 * selections. A successful save posts a sticky event and closes the activity.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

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
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

public class LocationSetFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView {

    private View mViewTop;
    private TextView tvDevice;
    private ImageView cbDevice;
    private UserEditText etLocationname;
    /**
     * Assigned by LocationSetFragment_ViewBinding, which requires a view with this id in the
     * source view; the header and device items reach it through mDeviceAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Sent unchanged with every request: parsed to an int for deviceCount and passed as text to
     * the list loads.
     */
    private String typeCount = "1";
    private EasyPopup mDevicePop;

    /**
     * Created in initSetData before any request is made; every load, count and save call goes
     * through this field.
     */
    private DevicePresenter mDevicePresenter;
    // 数据源
    private DeviceAdapter mDeviceAdapter;
    // 设置位置是否勾选
    private List<String> checkList;
    /**
     * Holds adapter positions stored as strings, not device ids; after a reload, each loaded
     * position is set again from the selected ids.
     */
    private List<String> checkReeissList;

    /**
     * Box and reeiss totals from the last count response, used by the header and popup labels;
     * both stay 0 until a count response arrives.
     */
    private long mBoxCount;
    private ImageView mIv_device_arrow;
    private TextView mTv_device_pop;
    private TextView mTv_box_pop;
    private TextView mTv_reeiss_pop;
    private long mReeissCount;
    /**
     * Read by the header arrow click: while false, a click opens the device-type popup instead of
     * only flipping the arrow.
     */
    private boolean mIsChecked;
    private TextView tv_add_count;
    /**
     * Box ids to keep or add on save. The list starts as a copy of the group's box ids and is
     * toggled by item clicks while deviceType is 1.
     */
    private List<String> selectDeviceIdList;
    /**
     * Holds the reeiss ids in the same way, toggled while deviceType is 2.
     */
    private List<String> selectDeviceReeissIdList;  // 选中的原装设备id
    /**
     * Group membership when the screen opened, taken from the arguments; on save it is compared
     * against the selections to find removals.
     */
    private List<String> mGroupBoxList;
    private List<String> mGroupReeissList;
    /**
     * A value of 1 shows box devices and 2 shows reeiss devices; it decides which selection and
     * position lists a click or a reload updates.
     */
    private  int deviceType = 1; // 默认展示盒子数据
    private String locationnName;
    private Long groupId;
    /**
     * Count from the arguments shown in tv_add_count; ticking or unticking items does not change
     * it.
     */
    private long mGroupTotalCount;
    /**
     * Ids to drop from the group, filled by the two isCancle methods during cmdDeviceOption and
     * sent as the third DevicesBean list.
     */
    private List<String> mRemoveList;

    /**
     * The bundle must carry the string lists mBoxGroupList and mReeisGroupList, which initSetData
     * copies with no null check, and may carry locationnName, groupId and groupTotalCount;
     * Bundle.getLong gives 0 for a missing key.
     */
    public static LocationSetFragment newInstance(Bundle bundle) {
        LocationSetFragment fragment = new LocationSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_refresh;
    }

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
     * 初始化设置位置
     */
    private void initSetData() {
        // The selections are built as separate copies, so toggling them leaves the group lists as
        // they were for the removal comparison on save.
        mDevicePresenter = new DevicePresenter(this, mContext);
        checkList = new ArrayList<>();
        checkReeissList = new ArrayList<>();
        mRemoveList = new ArrayList<>();
        mGroupBoxList = getArguments().getStringArrayList("mBoxGroupList");
        mGroupReeissList = getArguments().getStringArrayList("mReeisGroupList");
        selectDeviceIdList = new ArrayList<>();
        selectDeviceReeissIdList = new ArrayList<>();
        selectDeviceIdList.addAll(0, mGroupBoxList);
        selectDeviceReeissIdList.addAll(0, mGroupReeissList);
        locationnName = getArguments().getString("locationnName", "");
        groupId = getArguments().getLong("groupId");
        mGroupTotalCount = getArguments().getLong("groupTotalCount");

        // The adapter starts with no data; setInitComeIn sets its mode before the header is added
        // and the first load runs.
        mDeviceAdapter = new DeviceAdapter(null);
        setInitComeIn(getString(R.string.set_location), getString(R.string.save));
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // Adapter position 0 is the header added in setHeaderView, so it spans both columns; each
        // device item takes one of the two columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return 2;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mDeviceAdapter);
        // The header views must exist before getNetData, because the count response writes into
        // tvDevice and tv_add_count.
        setHeaderView();
        getNetData();
        setItemClick();
        setRefreshListener();
    }

    /**
     * 已选的设备id列表
     * @param position
     * @param list
     */
    private void selectDeviceList(int position, List<String> list) {
        // Toggles the id of the item at this position in the data list: an id that is present is
        // removed and an absent one is added, so a second click undoes the first.
        if (null == list) return;
        String deviceId = mDeviceAdapter.getData().get(position).getDevice_id();
        if (list.contains(deviceId)) {
            list.remove(deviceId);
        } else {
            list.add(deviceId);
        }
    }

    @Override
    public void rightClik() {
        super.rightClik();
        // Saving needs a non-empty name; without one, a toast asks for it and nothing is sent.
        if (StringUtils.isEmpty(etLocationname.getEtTitle())) {
            showToast("请输入位置名称");
            return;
        }
        cmdDeviceOption();
    }

    /**
     * Builds the save request: first the removal list, then copies of both selections, then the
     * loading state and the setDeviceLocation call with group id, name and the three lists. Any
     * exception is printed, and if it happens before that call nothing is sent.
     */
    public void cmdDeviceOption() {
        try {
            List<String> deviceList = new ArrayList<>();
            List<String> reeiss_deviceList = new ArrayList<>();
            // Both lists are compared against their original groups, so members unticked in the
            // list that is not on screen are removed too.
            isCancleBoxPosition();
            isCancleReeissPosition();

            if (null != selectDeviceIdList) {
                for (int i = 0; i < selectDeviceIdList.size(); i++) {
                    deviceList.add(selectDeviceIdList.get(i));
                }
            }
            if (null != selectDeviceReeissIdList) {
                for (int i = 0; i < selectDeviceReeissIdList.size(); i++) {
                    reeiss_deviceList.add(selectDeviceReeissIdList.get(i));
                }
            }
            ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devicesBean = new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(deviceList, reeiss_deviceList, mRemoveList);
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            mDevicePresenter.setDeviceLocation(null, groupId, etLocationname.getEtTitle(), devicesBean);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 对比取消的数据
     */
    private void isCancleBoxPosition() {
        try {
            // With no box selected, every original box id is removed from the group.
            if (selectDeviceIdList.size() == 0) {
                mRemoveList.addAll(0, mGroupBoxList);
                return;
            }
            // Otherwise only the original ids the user unticked are removed. For example, group
            // [a, b, c] and selection [a, d] add b and c here, while d reaches the server through
            // the selection list.
            for (int i = 0; i < mGroupBoxList.size(); i++) {
                if (!selectDeviceIdList.contains(mGroupBoxList.get(i))) {
                    mRemoveList.add(mGroupBoxList.get(i));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对比取消的数据
     */
    private void isCancleReeissPosition() {
        try {
            // Uses the same rule as for boxes, applied to the reeiss lists, and writes into the
            // same mRemoveList.
            if (selectDeviceReeissIdList.size() == 0) {
                mRemoveList.addAll(0, mGroupReeissList);
                return;
            }
            for (int i = 0; i < mGroupReeissList.size(); i++) {
                if (!selectDeviceReeissIdList.contains(mGroupReeissList.get(i))) {
                    mRemoveList.add(mGroupReeissList.get(i));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setArrowClick() {
        // The header arrow goes through setArrow, which opens the device-type popup.
        cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setArrow(mIsChecked, R.drawable.arrow_up, R.drawable.arrow_down);
            }
        });
    }

    private void setInitComeIn(String left, String right) {
        // Show type 3 with check boxes is the adapter mode this screen uses, set for the current
        // deviceType.
        mDeviceAdapter.setShowType(3);
        mDeviceAdapter.setShowCheckBox(true);
        mDeviceAdapter.setDeviceType(deviceType);
        setTitle(left, true, 0, right);
    }

    private void getNetData() {
        // Requests the counts and the first page for the current deviceType; the loading state
        // stays until a list or failure callback switches back to content.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mDevicePresenter.deviceCount(Integer.valueOf(typeCount), null);
        mDevicePresenter.loadDataDeviceList(typeCount, deviceType, null);
    }

    private void setItemClick() {
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The tick flips first, then the id and the position are toggled in the lists
                    // for the type on screen, so all three stay in step. An exception here is
                    // printed and the click has no further effect.
                    if (mDeviceAdapter.getItem(position).isIscheck()) {
                        mDeviceAdapter.getItem(position).setIscheck(false);
                    }else {
                        mDeviceAdapter.getItem(position).setIscheck(true);
                    }
                    if (deviceType == 1) {
                        selectDeviceList(position, selectDeviceIdList);
                        selectBoxOrReeissCheckBoxList(position, checkList);
                    }else {
                        selectDeviceList(position, selectDeviceReeissIdList);
                        selectBoxOrReeissCheckBoxList(position, checkReeissList);
                    }
                    mDeviceAdapter.notifyDataSetChanged();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 已选设备index列表 **/
    private void selectBoxOrReeissCheckBoxList(int position, List<String> list) {
        // Positions are stored as strings, so contains and remove compare by value; toggling works
        // the same way as in selectDeviceList.
        if (null == list) return;
        if (list.contains(String.valueOf(position))) {
            list.remove(String.valueOf(position));
        } else {
            list.add(String.valueOf(position));
        }
    }


    /**  Header **/
    public void setHeaderView() {
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // adds it as a header further down.
        View rootView = mInflater.inflate(R.layout.item_add_location_detail_header, (ViewGroup) mRecyclerView.getParent(), false);
        tvDevice = rootView.findViewById(R.id.tv_device);
        cbDevice = rootView.findViewById(R.id.cb_device);
        etLocationname = rootView.findViewById(R.id.userdetittext_locationname);
        mViewTop = rootView.findViewById(R.id.view_top);
        tv_add_count = rootView.findViewById(R.id.tv_add_count);
        // Location names are capped at 50 characters.
        etLocationname.setEditMaxLength(50);
        etLocationname.setVisibility(View.VISIBLE);
        etLocationname.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the name field holds text.
                if (StringUtils.isEmpty(etLocationname.getEtTitle())) {
                    etLocationname.setRightCloseButtonVisibility(false);
                } else {
                    etLocationname.setRightCloseButtonVisibility(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLocationname.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                etLocationname.setClearEtTitle();
            }

            @Override
            public void OnRightCloseButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });

        tv_add_count.setVisibility(View.VISIBLE);
        etLocationname.setMarginEtContent();
        // Fills in the current name from the arguments, or an empty string when none was passed.
        etLocationname.setEtTitle(StringUtils.isEmpty(locationnName)? "" : locationnName);

        mDeviceAdapter.addHeaderView(rootView);
        // Must run after cbDevice is assigned above, since the listener is set on it.
        setArrowClick();
    }

    private void setRefreshListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the list for the current type; the counts are not
                // requested again.
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mDevicePresenter.loadDataDeviceList(typeCount, deviceType, null);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; DevicePresenter.pageIndex then tells
                // getDataDeviceListSuccess to append rather than replace.
                mDevicePresenter.loadMoreDeviceList(typeCount, deviceType, null);
            }
        });
    }


    private void setArrow(boolean isChecked, int up, int down) {
        // When isChecked is true, the arrow only flips down; otherwise the popup opens and the
        // arrow points up until the popup's dismiss listener turns it down again.
        if (isChecked){
            cbDevice.setImageResource(down);
        }else {
            popSelectDevice();
            cbDevice.setImageResource(up);
        }
    }

    public void popSelectDevice() {
        // Builds a new popup with fresh views on every open: 350 by 150 dp content with
        // wrap-content height, closable by touching outside, with a dimmed background, dropped
        // below the header's top view.
        View rootView = mInflater.inflate(R.layout.pop_select_device, mRootView, false);
        mTv_device_pop = rootView.findViewById(R.id.tv_device_pop);
        mIv_device_arrow = rootView.findViewById(R.id.cb_device_pop);
        mTv_box_pop = rootView.findViewById(R.id.tv_box_pop);
        mTv_reeiss_pop = rootView.findViewById(R.id.tv_reeiss_pop);
        mDevicePop = new EasyPopup(getActivity())
                .setContentView(rootView, MobileSystemUtil.dp2Px(mContext, 350),MobileSystemUtil.dp2Px(mContext, 150))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).apply();
        mDevicePop.showAsDropDown(mViewTop, 0, 0);
        setPopDevice();
    }

    private void setPopDevice() {
        mIv_device_arrow.setImageResource(R.drawable.arrow_up);
        // The heading and the box entry both show the box count from the last count response.
        mTv_device_pop.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        mTv_box_pop.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        mTv_reeiss_pop.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
        mDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbDevice.setImageResource(R.drawable.arrow_down);
            }
        });
        // Entries 1 and 2 switch the device type and reload; entry 3, the arrow, only closes the
        // popup.
        tvDeviceClick(mTv_box_pop, 1);
        tvDeviceClick(mTv_reeiss_pop, 2);
        tvDeviceClick(mIv_device_arrow, 3);
    }

    public void tvDeviceClick(View view, int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {  // 盒子
                    deviceType = 1;
                    popSelectBoxOrRee();
                }else if (type == 2) {  // 原装
                    deviceType =2;
                    popSelectBoxOrRee();
                }
                mDevicePop.dismiss();
            }
        });
    }

    private void popSelectBoxOrRee() {
        // Switching types keeps both selections and both position lists; the reload rebuilds the
        // ticks for the new type from its own selection.
        mDeviceAdapter.setDeviceType(deviceType);
        mDeviceAdapter.setShowType(3);
        getNetData();
    }

    @Override
    public void getProfitSuccess(GetProfitBeanResponse bean) {

    }

    @Override
    public void getDataFail(String errorPage, String errorResponse) {
        // Restores the content view, shows the server message and ends any refresh or load-more as
        // failed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(errorResponse);
        refreshFailFinish();
    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse bean) {
        // Without a count body, the counts and labels keep their earlier values.
        if (null == bean.getStat_device_count_response()) return;
        mBoxCount = bean.getStat_device_count_response().getBox_count();
        mReeissCount = bean.getStat_device_count_response().getReeiss_count();
        // The header label follows the type on screen.
        if (deviceType == 2) {
            tvDevice.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
        }else {
            tvDevice.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        }
        tv_add_count.setText("已添加" + mGroupTotalCount + "个设备");
    }

    @Override
    public void getBindFail(String errorPage, String errorResponse) {
    }

    @Override
    public void getDataBindWifiSuccess(BindBeanResponse bean) {
    }

    @Override
    public void getDataUnBindWifiSuccess(UnbindBeanResponse bean) {
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse bean, int type) {
    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse bean) {
        // Content state is restored before the null check, so an empty body still clears the
        // loading view and leaves the list unchanged.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (null == bean.getDevice_list_response()) return;
        List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> listBeans = bean.getDevice_list_response().getDatas();
        // Page 1 replaces the data; later pages are appended.
        if (DevicePresenter.pageIndex == 1) {
            mDeviceAdapter.setNewData(listBeans);
        } else {
            mDeviceAdapter.addData(listBeans);
        }
        // Ticks are first set from the selected ids (which also resets the saved positions), then
        // the saved positions are re-applied.
        setGroupLocationCheck();
        checkshow();
        if (null != mSmartRefresh) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    /**
     * Ticks items again at the saved positions for the type on screen. A position past the loaded
     * data, such as 25 when 20 items are loaded, is skipped but kept in the list. This step only
     * sets ticks and never clears them.
     */
    private void checkshow() {
        try {
            if (deviceType == 1) {
                if (null == checkList) return;
                for (int i = 0; i < checkList.size(); i++) {
                    String index = checkList.get(i);
                    if (Integer.valueOf(index) < mDeviceAdapter.getData().size()) {
                        mDeviceAdapter.getData().get(Integer.valueOf(index)).setIscheck(true);
                    }
                }
            }else {
                if (null == checkReeissList) return;
                for (int i = 0; i < checkReeissList.size(); i++) {
                    String index = checkReeissList.get(i);
                    if (Integer.valueOf(index) < mDeviceAdapter.getData().size()) {
                        mDeviceAdapter.getData().get(Integer.valueOf(index)).setIscheck(true);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFailFinish() {
        if (null != mSmartRefresh) {
            // The false flag ends both indicators as failed.
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    /** 设置数据 **/
    private void setGroupLocationCheck() {
        try {
            // Each loaded item is checked against the selection for the current type, unless both
            // group lists are null.
            if (null == mGroupBoxList && null == mGroupReeissList) return;
            for (int i = 0; i < mDeviceAdapter.getData().size(); i++) {
                if (deviceType == 1) {
                    boxShow(i);
                }else {
                    reeissShow(i);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void boxShow(int position) {
        // For example, with selection [a] and item a at position 3, item 3 is ticked and "3"
        // appears once in checkList; if a was unticked, "3" is dropped.
        boolean selected = selectDeviceIdList.contains(mDeviceAdapter.getData().get(position).getDevice_id());
        mDeviceAdapter.getData().get(position).setIscheck(selected);
        // The tick follows the selected ids, and checkList holds this position only while the
        // item is ticked.
        checkList.remove(String.valueOf(position));
        if (selected) {
            checkList.add(String.valueOf(position));
        }
    }

    private void reeissShow(int position) {
        // Works like boxShow, using the reeiss selection and checkReeissList.
        boolean selected = selectDeviceReeissIdList.contains(mDeviceAdapter.getData().get(position).getDevice_id());
        mDeviceAdapter.getData().get(position).setIscheck(selected);
        checkReeissList.remove(String.valueOf(position));
        if (selected) {
            checkReeissList.add(String.valueOf(position));
        }
    }

    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse bean) {

    }

    @Override
    public void getDataRestartFail(String errorPage, String errorResponse) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse bean) {
        // The loading view stays until the activity closes; the event is posted as sticky, so a
        // subscriber that registers later still receives MessageWrap 17.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        showToast("保存成功");
        EventBusUtils.postSticky(new MessageWrap<>(17));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != checkList) {
            checkList.clear();
        }
        if (null != checkReeissList) {
            checkReeissList.clear();
        }
    }

    @Override
    public void getMobileInfoSuccess(MobileInfoBeanResponse bean) {

    }

    @Override
    public void getDeviceInfoSuccess(DeviceInfoBeanResponse bean) {

    }
}
