/*
 * Shows a list of location groups and, depending on the "gotype" argument, lets the user manage
 * them (edit, delete, add, open a group's devices) or pick one location to assign to a device and
 * save it. Every network call goes through LocationPresenter, and results come back through the
 * LocationView callbacks, which update the adapter and the loading state view. Opening a group is
 * a chain: a row tap requests box and probe device lists, the box-list reply triggers a device
 * count, and the count reply opens the next page with the collected IDs. Saves and deletes post
 * sticky event 18, and receiving event 17 reloads the list.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.adapter.LocationAdapter;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.LocationPresenter;
import com.welvilio.reeiss.common.customView.SwipeItemLayout;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;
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
 * 描述：位置管理
 */
public class LocationManagerFragment extends BaseFrameFragment<LocationPresenter> implements LocationView {
    @BindView(R.id.recyclerView)
    RecyclerView locationRecycle;
    private LocationPresenter mLocationPresenter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    //列表
    private List<GroupListBeanResponse.GroupListResponseBean.DatasBean> mLocationList;
    /**
     * Last page of box devices and probe devices returned for the opened group; each is only read
     * inside its success callback.
     */
    private List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> mDatasBeanList, mReeissBeanList;
    private LocationAdapter mLocationSlideAdapter;
    //进入的类型
    private int mGoType;
    /**
     * Two states of the mode 1 page: plain viewing (rows open their devices, footer shown) and
     * editing (footer hidden, row taps ignored).
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Mirrors mEditMode == MYLIVE_MODE_EDIT and is checked by the row click so rows do not
     * navigate while editing.
     */
    private boolean editorStatus = false;
    private String mGroupName;
    private String locationName;
    /**
     * Group chosen by a row tap in viewing mode; it is used by both device-list requests, the
     * count request and the next page's bundle.
     */
    private Long mSetLocationGroupId;
    /**
     * Currently selected location in modes 2 and 3. It starts as the "groupId" argument (0 if
     * absent), is changed by the check listener and is sent by setLocationRequest.
     */
    private Long itemCheckGroupId;
    private ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean mDevicesBean;
    /**
     * Device IDs of the opened group, filled by the list callbacks and passed on to the next page.
     * onResume empties them, so each visit collects them from scratch.
     */
    private ArrayList<String> mBoxGroupList, mReeisGroupList;

    public static LocationManagerFragment newInstance(Bundle bundle) {
        LocationManagerFragment fragment = new LocationManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_location_manager;
    }

    @Override
    public void initView() {
        initValue();
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * 初始化传值
     */
    private void initValue() {
        mLocationPresenter = new LocationPresenter(this, mContext);
        mBoxGroupList = new ArrayList<>();
        mReeisGroupList = new ArrayList<>();
        //-------0 默认 1 位置管理，2设置位置 ,3选择分配位置
        mGoType = getArguments().getInt("gotype", 0);
        itemCheckGroupId = getArguments().getLong("groupId", 0);
        locationName = getArguments().getString("locationName");
        mDevicesBean = (ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean) getArguments().getSerializable("devicesBean");
        // Has to run before setAdapter and setItemClick, because it is what creates
        // mLocationSlideAdapter.
        judgeComeIn();
        locationRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        locationRecycle.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        locationRecycle.setAdapter(mLocationSlideAdapter);
        //填充网络请求数据
        setNetData();
        setItemClick();
        setRefreshListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing here matters because the list callbacks toggle IDs in and out, so entries left
        // from an earlier visit would cancel out new ones.
        if (mBoxGroupList != null) {
            mBoxGroupList.clear();
        }
        if (mReeisGroupList != null) {
            mReeisGroupList.clear();
        }
    }

    /**
     * 填充网络请求数据
     */
    private void setNetData() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //请求位置列表接口
        mLocationPresenter.loadDataDeviceList();
    }

    /**
     * 判断进入的类型
     */
    private void judgeComeIn() {
        // Mode 1 uses adapter mode 0 with an "edit" button and the add-location footer. Modes 2
        // and 3 use adapter mode 1 with a "save" button and no footer.
        if (mGoType == 1) {
            setTitle(getString(R.string.location_manager), true, 0, getString(R.string.edit));
            mLocationSlideAdapter = new LocationAdapter(null, 0);
            setFootView();
        } else if (mGoType == 2) {
            setTitle(getString(R.string.check_location), true, 0, getString(R.string.save));
            mLocationSlideAdapter = new LocationAdapter(null, 1);
        } else if (mGoType == 3) {
            setTitle(getString(R.string.allocte_location), true, 0, getString(R.string.save));
            mLocationSlideAdapter = new LocationAdapter(null, 1);
        }
    }

    /**
     * 设置子项单击
     */
    private void setItemClick() {
        mLocationSlideAdapter.setOnCheckClickListener(new LocationAdapter.onCheckClickListener() {
            @Override
            public void onClick(View view, int position, boolean check) {
                GroupListBeanResponse.GroupListResponseBean.DatasBean locationlistBean = mLocationSlideAdapter.getItem(position);
                // Mode 2 allows unchecking: an unchecked item clears both the id and the name, so
                // a later save sends null. Other modes always take the tapped item.
                if (mGoType == 2) {//检查位置 设置成单选）
                    if (check) {
                        locationName = locationlistBean.getName();
                        itemCheckGroupId = locationlistBean.getId();

                    } else {
                        itemCheckGroupId = null;
                        locationName = null;
                    }
                } else {
                    locationName = locationlistBean.getName();
                    itemCheckGroupId = locationlistBean.getId();
                }

            }
        });
        //Item内容单纯item，进入详情设备列表页面，侧滑删除Item，单独处理
        mLocationSlideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupListBeanResponse.GroupListResponseBean.DatasBean locationlistBean = mLocationSlideAdapter.getItem(position);

                switch (view.getId()) {
                    //  区域node
                    case R.id.rl_location_normal:
                        // A tap is ignored in edit mode. Otherwise it only records the group and
                        // starts the request chain; navigation happens later in
                        // getDataCountSuccess.
                        if (!editorStatus) {
                            mGroupName = locationlistBean.getName();
                            mSetLocationGroupId = locationlistBean.getId();
                            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            getGroupDeviceList();
                        }
                        break;
                    //  删除
                    case R.id.rv_delete:
                        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        // The position is sent along so getDataLocationDeleteSuccess can remove
                        // the same row locally without reloading.
                        mLocationPresenter.getLocationDelete(locationlistBean.getId(), position);
                        break;
                }
            }
        });
    }

    /**
     * Both requests ask for page 1 with 20 items for the stored group, differing only in the
     * device-type argument (1 for boxes, 2 for probes). Their replies come back separately, and
     * only the box reply leads on to the count request.
     */
    public void getGroupDeviceList() {
        //获取盒子类设备列表
        mLocationPresenter.deviceList("1", 1, mSetLocationGroupId, 20, 1);
        //获取探针类设备列表
        mLocationPresenter.deviceReeissList("1", 2, mSetLocationGroupId, 20, 1);
    }

    private void refreshUI() {
        if (mLocationSlideAdapter == null) {
            return;
        }
        //更新数据源
        mLocationSlideAdapter.notifyDataSetChanged();
    }


    /**
     * 底部View
     */
    private void setFootView() {
        // The footer is inflated against the list's parent without attaching, so it gets layout
        // params and is then added through the adapter.
        View view = mInflater.inflate(R.layout.item_location_home_footer, (ViewGroup) locationRecycle.getParent(), false);
        TextView managerText = view.findViewById(R.id.tv_location_manager);
        managerText.setText("添加位置");
        managerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("locationAddType", 1);
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_AddOrSet_Location, bundle);
            }
        });
        mLocationSlideAdapter.addFooterView(view);
    }


    @Override
    public void rightClik() {
        super.rightClik();
        //设置位置页面
        if (mGoType == 2) {
            setLocationRequest();
        } else if (mGoType == 3) {
            // Mode 3 will not save until a location has been picked: an empty name or an id of 0
            // (the default when no "groupId" was passed) shows a prompt instead.
            if (StringUtils.isEmpty(locationName) || itemCheckGroupId == 0) {
                showToast(getString(R.string.please_select_location));
                return;
            } else {
                setLocationRequest();
            }
        } else if (mGoType == 1) {
            updataEditMode();
        }
    }

    /**
     * 改变编辑模式
     */
    private void updataEditMode() {
        // Flips between the two modes. Entering edit mode removes the footer, and leaving it adds
        // a new footer, so there is only ever one.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            this.setTitle(getString(R.string.location_manager), true, 0, getString(R.string.finish));
            editorStatus = true;
            mLocationSlideAdapter.removeAllFooterView();
        } else {
            this.setTitle(getString(R.string.location_manager), true, 0, getString(R.string.edit));
            editorStatus = false;
            setFootView();
        }
        mLocationSlideAdapter.setEditMode(mEditMode);
    }

    /**
     * 请求设置位置
     */
    private void setLocationRequest() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        //设置单个位置
        if (mGoType == 2) {
            // Mode 2 (one device) passes 1 as the first argument, and mode 3 passes null. Both
            // send the selected id, name and the "devicesBean" argument.
            mLocationPresenter.setDeviceLocation(1, itemCheckGroupId, locationName, mDevicesBean);
        } else {//多个盒子
            mLocationPresenter.setDeviceLocation(null, itemCheckGroupId, locationName, mDevicesBean);
        }

    }

    /**
     * 刷新和滑动
     */
    private void setRefreshListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Pull-to-refresh calls the same loader as the first load. Load-more calls a
                // separate presenter method, and getDataLocationListSuccess then tells the two
                // apart through LocationPresenter.pageIndex.
                mLocationPresenter.loadDataDeviceList();
            }
        });
        //加载更多
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mLocationPresenter.loadMoreDeviceList();
            }
        });
    }

    @Override
    protected LocationPresenter createPresenter() {
        return mLocationPresenter;
    }

    /**
     * 查询位置列表数据
     */
    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse bean) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // With null data the state view goes back to content but the refresh indicators are not
        // finished here.
        if (bean.getGroup_list_response().getDatas() == null) {
            return;
        }
        //刷新列表
        mLocationList = bean.getGroup_list_response().getDatas();
        // Page 1 replaces the adapter's data and later pages are appended, so a second page of 10
        // after a first of 20 shows 30 rows.
        if (LocationPresenter.pageIndex == 1) {
            mLocationSlideAdapter.setNewData(mLocationList);
        } else {
            mLocationSlideAdapter.addData(mLocationList);
        }
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
        // Runs after the new data is in place, so the saved selection is found again after every
        // load.
        changeLocationSelect();
    }

    private void refreshFailFinish() {
        if (mSmartRefresh != null) {
            // Passing false finishes the refresh and load-more animations as failed rather than
            // successful.
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    /**
     * 改变位置默认选择
     */
    private void changeLocationSelect() {
        //来自设备设置，需要设置之前的location选中
        if ((mGoType == 3 || mGoType == 2) && itemCheckGroupId != null) {
            // Scans all loaded rows and marks as default any whose id matches the preselected
            // group, for example the "groupId" of the device being edited.
            List<GroupListBeanResponse.GroupListResponseBean.DatasBean> data = mLocationSlideAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == itemCheckGroupId) {
                    mLocationSlideAdapter.setDefaultSelect(i);
                    mLocationSlideAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 删除位置数据
     */
    @Override
    public void getDataLocationDeleteSuccess(DeleteGroupBeanResponse bean, int postion) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast("删除成功");
        try {
            // The row is removed straight from the adapter's backing list and redrawn, without
            // fetching the list again. The try block keeps an out-of-range position from crashing
            // the callback.
            if (mLocationSlideAdapter.getData() != null && mLocationSlideAdapter.getData().size() > 0) {
                mLocationSlideAdapter.getData().remove(postion);
            }
            refreshUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新位置数据
        EventBusUtils.postSticky(new MessageWrap<>(18));
    }

    /**
     * 获取设备列表
     */
    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse bean) {
        // Even without data, the count request still runs, so the chain goes on and the next page
        // opens with whatever IDs have been collected.
        if (bean.getDevice_list_response() == null || bean.getDevice_list_response().getDatas() == null) {
            mLocationPresenter.deviceCount(3, mSetLocationGroupId);
            return;
        }
        try {
            mDatasBeanList = bean.getDevice_list_response().getDatas();
            // Each ID is toggled: added if absent and removed if present. Starting from an empty
            // list, a reply with [a, b] gives [a, b], and a second identical reply gives [].
            for (int i = 0; i < mDatasBeanList.size(); i++) {
                if (mBoxGroupList.contains(mDatasBeanList.get(i).getDevice_id())) {
                    mBoxGroupList.remove(mDatasBeanList.get(i).getDevice_id());
                } else {
                    mBoxGroupList.add(mDatasBeanList.get(i).getDevice_id());
                }
            }
            // The count request is chained only from the box-list reply, not from the probe-list
            // reply.
            mLocationPresenter.deviceCount(3, mSetLocationGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证探针列表
     */
    @Override
    public void getDataGroupReeissDeviceListSuccess(DeviceListBeanResponse bean) {
        // Probe IDs are toggled the same way as box IDs. This reply does not trigger any further
        // request.
        if (bean.getDevice_list_response() == null || bean.getDevice_list_response().getDatas() == null) {
            return;
        }
        try {
            mReeissBeanList = bean.getDevice_list_response().getDatas();
            for (int i = 0; i < mReeissBeanList.size(); i++) {
                if (mReeisGroupList.contains(mReeissBeanList.get(i).getDevice_id())) {
                    mReeisGroupList.remove(mReeissBeanList.get(i).getDevice_id());
                } else {
                    mReeisGroupList.add(mReeissBeanList.get(i).getDevice_id());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
        super.onReceiveStickyEvent(messageWrap);
        // Event 17 is the only code handled here, and it reloads the location list with the
        // loading view.
        if (messageWrap.getCode() == 17) {
            setNetData();
        }
    }

    /**
     * 获取设置位置成功
     */
    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse bean) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast("保存成功");
        //更新位置数据
        EventBusUtils.postSticky(new MessageWrap<>(18));
        // After a save, the temporary activities tracked by TmpDataManager are closed along with
        // this fragment's activity, so the user leaves the whole selection flow.
        TmpDataManager.getInstance().finishAllTmpActivity();
        getActivity().finish();
    }

    @Override
    public void getDataSetNameSuccess(SetAgentNameBeanResponse bean) {

    }

    @Override
    public void getUserGroupSuccess(UserGrouplistBeanResponse bean) {

    }

    /**
     * 获取设备数量成功后，跳转设备列表
     */
    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse bean) {
        // Turns off the loading view shown by the row tap even when the reply has no usable data,
        // in which case nothing is opened.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (bean == null || bean.getStat_device_count_response() == null) {
            return;
        }
        //盒子总数
        long boxCount = bean.getStat_device_count_response().getBox_count();
        //探针总数
        long reeissCount = bean.getStat_device_count_response().getReeiss_count();
        Bundle bundleDevice = new Bundle();
        bundleDevice.putString("locationnName", mGroupName);
        bundleDevice.putLong("groupId", mSetLocationGroupId);
        // The total is the sum of both counts, for example 3 boxes plus 5 probes gives 8.
        bundleDevice.putLong("groupTotalCount", (boxCount + reeissCount));
        bundleDevice.putStringArrayList("mBoxGroupList", mBoxGroupList);
        bundleDevice.putStringArrayList("mReeisGroupList", mReeisGroupList);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Set_Location, bundleDevice);
    }

    @Override
    public void getDataFail(String codeError, String msgError) {
        // Every failed request ends up here: loading stops, the server message is shown, and any
        // pull-to-refresh or load-more in progress is finished as failed.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msgError);
        refreshFailFinish();
    }

}
