package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.adapter.DeviceAdapter;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.LocationPresenter;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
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
 * 位置详情：one location's boxes and reeiss devices (page 32). Both lists load side by side, the
 * header picks which one is shown, a card opens the device detail and the title "edit" opens the
 * location settings (page 35) with the ids of both lists.
 */
public class LocationDetailFragment extends BaseFrameFragment<LocationPresenter> implements LocationView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Both device lists are fetched in pages of this size.
     */
    private static final int PAGE_SIZE = 20;
    private LocationPresenter mLocationPresenter;
    private DeviceAdapter mDeviceAdapter;
    private String mLocationName;
    /**
     * 0 when the argument is missing; that 0 is still sent in the count and list requests.
     */
    private long mGroupId;
    /**
     * Only tells a refresh (1) from a load-more (greater than 1). The page numbers actually
     * requested come from nextPage.
     */
    private int mCurrPage = 1;
    /**
     * 1 shows the boxes, 2 the reeiss devices.
     */
    private int mDeviceType = 1;
    /**
     * Filled by getDataCountSuccess. Shown in the header and the popup, and summed into
     * groupTotalCount for page 35.
     */
    private long mBoxCount;
    private long mReeissCount;
    private List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> mBoxList = new ArrayList<>();
    private List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> mReeissList = new ArrayList<>();
    private TextView tvDevice;
    private ImageView cbDevice;
    private View viewTop;
    private EasyPopup mDevicePop;

    public static LocationDetailFragment newInstance(Bundle bundle) {
        LocationDetailFragment fragment = new LocationDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LocationPresenter createPresenter() {
        return mLocationPresenter;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_refresh;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mLocationPresenter = new LocationPresenter(this, mContext);
        // Same key rightClik hands on to page 35. A missing name gives an empty title.
        mLocationName = getArguments().getString("locationnName", "");
        mGroupId = getArguments().getLong("groupId", 0);
        setTitle(mLocationName, true, 0, getString(R.string.edit));
        // Starts empty. showDeviceList fills it with a copy of the selected list.
        mDeviceAdapter = new DeviceAdapter(null);
        mDeviceAdapter.setDeviceType(mDeviceType);
        // 3 hides the per-card "more" button: the card menu belongs to the device home page.
        mDeviceAdapter.setShowType(3);
        setHeaderView();
        mRecyclerView.setAdapter(mDeviceAdapter);
        // Only a tap on the card container opens the detail. Other child views are ignored here.
        mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_contaienr) {
                    comeInDetail(position);
                }
            }
        });
        setRefreshListener();
        getNetData();
    }

    private void setHeaderView() {
        // The parent is given only for layout params; the header is attached by addHeaderView
        // below.
        View headerView = mInflater.inflate(R.layout.item_devices_header, (ViewGroup) mRecyclerView.getParent(), false);
        tvDevice = headerView.findViewById(R.id.tv_device);
        cbDevice = headerView.findViewById(R.id.cb_device);
        viewTop = headerView.findViewById(R.id.view_top);
        cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectDevice();
            }
        });
        mDeviceAdapter.addHeaderView(headerView);
        // Two cards per row; the header takes the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 is the header added above. Example: header on a full row,
                // then cards 1 and 2 share the next row. This holds only while there is exactly
                // one header.
                return position == 0 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setRefreshListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNetData();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both lists are asked for their next page, whichever one is shown.
                mCurrPage++;
                requestDeviceList();
            }
        });
    }

    /**
     * Counts and the first page of both device lists of this location.
     */
    private void getNetData() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mCurrPage = 1;
        mLocationPresenter.deviceCount(3, mGroupId);
        // Loading is cleared by whichever list answer arrives first.
        requestDeviceList();
    }

    private void requestDeviceList() {
        // Both lists load on every refresh and load-more, so switching in the popup needs no
        // request.
        mLocationPresenter.deviceList("1", 1, mGroupId, PAGE_SIZE, nextPage(mBoxList));
        mLocationPresenter.deviceReeissList("1", 2, mGroupId, PAGE_SIZE, nextPage(mReeissList));
    }

    /**
     * Page 1 on a refresh, otherwise the page after the ones this list already holds.
     */
    private int nextPage(List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> list) {
        // Pages are derived from what each list holds. Examples: 0 items asks page 1, 20 asks 2,
        // 35 asks 3, 40 asks 3.
        return mCurrPage == 1 ? 1 : (list.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
    }

    private void showDeviceList() {
        mDeviceAdapter.setDeviceType(mDeviceType);
        if (mDeviceType == 1) {
            tvDevice.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
            // A copy, so addPage clearing or appending to mBoxList does not change the adapter's
            // data behind its back.
            mDeviceAdapter.setNewData(new ArrayList<>(mBoxList));
        } else {
            tvDevice.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
            mDeviceAdapter.setNewData(new ArrayList<>(mReeissList));
        }
    }

    private void popSelectDevice() {
        View view = mInflater.inflate(R.layout.pop_select_device, mRootView, false);
        TextView tvDevicePop = view.findViewById(R.id.tv_device_pop);
        ImageView ivDeviceArrow = view.findViewById(R.id.cb_device_pop);
        TextView tvBoxPop = view.findViewById(R.id.tv_box_pop);
        TextView tvReeissPop = view.findViewById(R.id.tv_reeiss_pop);
        mDevicePop = new EasyPopup(getActivity())
                .setContentView(view, MobileSystemUtil.dp2Px(mContext, 350), MobileSystemUtil.dp2Px(mContext, 150))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        // Drops down under viewTop in the header.
        mDevicePop.showAsDropDown(viewTop, 0, 0);
        cbDevice.setImageResource(R.drawable.arrow_up);
        ivDeviceArrow.setImageResource(R.drawable.arrow_up);
        // The popup's own label repeats the header text for the list now shown.
        tvDevicePop.setText(tvDevice.getText());
        tvBoxPop.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
        tvReeissPop.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
        mDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the header arrow is reset; the popup's arrow goes away with the popup.
                cbDevice.setImageResource(R.drawable.arrow_down);
            }
        });
        tvDeviceClick(tvBoxPop, 1);
        tvDeviceClick(tvReeissPop, 2);
        tvDeviceClick(ivDeviceArrow, 3);
    }

    /**
     * 1 boxes, 2 reeiss devices, 3 (the arrow) only closes the popup.
     */
    private void tvDeviceClick(View view, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1 || type == 2) {
                    // Switching redraws from lists already loaded; no request is made.
                    mDeviceType = type;
                    showDeviceList();
                }
                mDevicePop.dismiss();
            }
        });
    }

    private void comeInDetail(int position) {
        DeviceListBeanResponse.DeviceListResponseBean.DatasBean item = mDeviceAdapter.getItem(position);
        // getItem gives null for a position outside the data.
        if (item == null) {
            return;
        }
        // The detail page needs both ids; a device missing either gets a toast instead.
        if (StringUtils.isNotEmpty(item.getDevice_id()) && StringUtils.isNotEmpty(item.getAgent_id())) {
            Bundle args = new Bundle();
            args.putString("deviceId", item.getDevice_id());
            args.putString("agentId", item.getAgent_id());
            // Tells the detail page which list the device came from: 1 box, 2 reeiss.
            args.putInt("deviceType", mDeviceType);
            args.putString("deviceName", item.getAgent_name());
            PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Device_detail, args);
        } else {
            showToast(getString(R.string.device_nodetail));
        }
    }

    /**
     * 编辑位置: the same extras LocationManagerFragment hands to page 35.
     */
    @Override
    public void rightClik() {
        super.rightClik();
        ArrayList<String> boxIds = new ArrayList<>();
        ArrayList<String> reeissIds = new ArrayList<>();
        // Only ids from pages loaded so far are included, while groupTotalCount comes from the
        // server counts and may be larger.
        for (DeviceListBeanResponse.DeviceListResponseBean.DatasBean bean : mBoxList) {
            boxIds.add(bean.getDevice_id());
        }
        for (DeviceListBeanResponse.DeviceListResponseBean.DatasBean bean : mReeissList) {
            reeissIds.add(bean.getDevice_id());
        }
        Bundle bundle = new Bundle();
        bundle.putString("locationnName", mLocationName);
        bundle.putLong("groupId", mGroupId);
        bundle.putLong("groupTotalCount", (mBoxCount + mReeissCount));
        bundle.putStringArrayList("mBoxGroupList", boxIds);
        bundle.putStringArrayList("mReeisGroupList", reeissIds);
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Set_Location, bundle);
    }

    @Override
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
        super.onReceiveStickyEvent(messageWrap);
        // 17: the location was saved on page 35; 18: a device was renamed or deleted.
        if (messageWrap.getCode() == 17 || messageWrap.getCode() == 18) {
            // A reload starts both lists again from page 1.
            getNetData();
        }
    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse bean) {
        if (bean == null || bean.getStat_device_count_response() == null) {
            return;
        }
        mBoxCount = bean.getStat_device_count_response().getBox_count();
        mReeissCount = bean.getStat_device_count_response().getReeiss_count();
        // Counts and lists arrive in any order. Each answer redraws the header and cards with what
        // is held so far.
        showDeviceList();
    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse bean) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        addPage(bean, mBoxList);
    }

    @Override
    public void getDataGroupReeissDeviceListSuccess(DeviceListBeanResponse bean) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        addPage(bean, mReeissList);
    }

    /**
     * Page 1 replaces the list, later pages append to it.
     */
    private void addPage(DeviceListBeanResponse bean, List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> list) {
        // Either list's answer stops the spinners, even if the other list is still pending.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        if (bean == null || bean.getDevice_list_response() == null || bean.getDevice_list_response().getDatas() == null) {
            return;
        }
        // mCurrPage is shared, so on a refresh each list is cleared once, when its own page-1
        // answer arrives.
        if (mCurrPage == 1) {
            list.clear();
        }
        list.addAll(bean.getDevice_list_response().getDatas());
        showDeviceList();
    }

    @Override
    public void getDataFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // mCurrPage is not rolled back. A retry still asks for the right page because nextPage
        // works from the list sizes.
        mSmartRefresh.finishRefresh(false);
        mSmartRefresh.finishLoadMore(false);
        toastFailMsg(msg);
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse groupListBeanResponse) {

    }

    @Override
    public void getDataLocationDeleteSuccess(DeleteGroupBeanResponse deleteGroupBeanResponse, int position) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse modifyGroupBeanResponse) {

    }

    @Override
    public void getDataSetNameSuccess(SetAgentNameBeanResponse setAgentNameBeanResponse) {

    }

    @Override
    public void getUserGroupSuccess(UserGrouplistBeanResponse userGrouplistBeanResponse) {

    }
}
