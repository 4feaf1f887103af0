/*
 * Shows the user's locations as a list. A header reports how many boxes and terminals still lack a
 * location, and a footer leads to location management. initView builds the presenter and adapter,
 * then getNetData asks the presenter for device counts and for the location list. The presenter
 * answers through the LocationView callbacks: getDataCountSuccess fills the header, and
 * getDataLocationListSuccess replaces or extends the rows. Sticky EventBus messages trigger
 * reloads, further pages or background changes, and a scroll listener decides whether refresh or
 * load-more is allowed.
 */
package com.welvilio.reeiss.business.device.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.SetAgentNameBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UserGrouplistBeanResponse;
import com.welvilio.reeiss.business.device.adapter.LocationAdapter;
import com.welvilio.reeiss.business.device.model.DeleteGroupBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.LocationPresenter;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welvilio.reeiss.common.customView.MultiStateView;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class LocationHomeFragment extends BaseFrameFragment<LocationPresenter> implements LocationView {
    @BindView(R.id.tv_net_noconnect)
    TextView mTvNetNoconnect;
    @BindView(R.id.ll_net_error)
    LinearLayout mLlNetError;
    @BindView(R.id.ll_home_location)
    LinearLayout llHomeLocation;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    /**
     * Fetched from getmRefreshLayout on every scroll event rather than bound, so it is checked for
     * null each time.
     */
    private SmartRefreshLayout mRefreshLayout;
    private LocationPresenter mLocationPresenter;
    private LocationAdapter locationAdapter;
    TextView tvLocationManager;
    TextView tvDevice;
    private RelativeLayout mRlDevice;
    private int countType = 2;
    /**
     * Latest counts from getDataCountSuccess; when both are zero, no banner is shown.
     */
    private long mBoxCount;
    private long mReeissCount;
    private long mTotal_count;
    Unbinder unbinder;
    /**
     * Banner text built in getDataCountSuccess; null when there is nothing to report.
     */
    String content = "";

    public static LocationHomeFragment newInstance() {
        return new LocationHomeFragment();
    }

    @Override
    protected LocationPresenter createPresenter() {
        return mLocationPresenter;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_location_home;
    }

    @Override
    public void initView() {
        initValue();
    }

    /**
     * Order matters here. The presenter must exist before getNetData calls it, and the adapter
     * must exist before the header, footer and click listener are attached. The adapter starts
     * with null data and is filled when the location list arrives.
     */
    private void initValue() {
        mLocationPresenter = new LocationPresenter(this, mContext);
        locationAdapter = new LocationAdapter(null, 2);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(locationAdapter);
        getNetData();
        setHeaderView();
        setFootView();
        setItemClick();

        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //DY 为正的话是上滚，小于 0 的话是下滚 描述手指在竖直方向滑动了多少距离
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRefreshLayout = getmRefreshLayout();
                if (mRefreshLayout != null) {
                    // If canScrollVertically(1) is false, the list cannot move further down, so
                    // load-more is enabled. If it is false for -1, the list sits at the top, so
                    // refresh is enabled. In between, both are switched off. The flag enabled at
                    // one end is not reset here, and a list that fits the screen always takes the
                    // first branch.
                    if (!recyclerView.canScrollVertically(1)) {
                        // 到达底部
                        mRefreshLayout.setEnableLoadMore(true);
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        // 到达顶部
                        mRefreshLayout.setEnableRefresh(true);
                    } else {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    showToast("mRefreshLayout is null");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts and list are fetched again each time the fragment resumes.
        getNetData();
    }

    /**
     * Shows the loading state and starts two separate requests. Only the list callback switches
     * the state view back to content.
     */
    public void getNetData() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mLocationPresenter.deviceCount(countType, null);
        mLocationPresenter.loadDataDeviceList();
    }

    private void setItemClick() {
        locationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes each row is a group DatasBean. Its name and id go to the detail
                // page under "locationnName" and "groupId", and the page that reads them must use
                // the same spelling.
                GroupListBeanResponse.GroupListResponseBean.DatasBean item = (GroupListBeanResponse.GroupListResponseBean.DatasBean) locationAdapter.getItem(position);
                Bundle bundle1 = new Bundle();
                bundle1.putString("locationnName",item.getName());
                bundle1.putLong("groupId", item.getId());
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Detail_Location, bundle1);
            }
        });
    }

    private void setHeaderView() {
        // Inflating against the recycler's parent without attaching gives the header proper layout
        // params, and addHeaderView then attaches it. mRlDevice and tvDevice are kept because
        // getDataCountSuccess writes to them later.
        View headView = mInflater.inflate(R.layout.item_location_header, (ViewGroup) recycler.getParent(), false);
        mRlDevice = headView.findViewById(R.id.ll_device);
        tvDevice = headView.findViewById(R.id.tv_location_device);
        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Allocate_Location);
            }
        });
        locationAdapter.addHeaderView(headView);
    }

    private void setFootView() {
        View footView = mInflater.inflate(R.layout.item_location_home_footer, (ViewGroup) recycler.getParent(), false);
        tvLocationManager = footView.findViewById(R.id.tv_location_manager);
        tvLocationManager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("gotype", 1);
                PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Location_Manager, bundle);
            }
        });

        locationAdapter.addFooterView(footView);
    }

    @Override
    public void getDataLocationListSuccess(GroupListBeanResponse groupListBeansResponse) {
        // The content state is set before the null checks. An incomplete response therefore still
        // clears the loading view but leaves the rows unchanged.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (groupListBeansResponse.getGroup_list_response() == null || groupListBeansResponse.getGroup_list_response().getDatas() == null)
            return;
        List<GroupListBeanResponse.GroupListResponseBean.DatasBean> groupListBeans = groupListBeansResponse.getGroup_list_response().getDatas();
        mTotal_count = groupListBeansResponse.getGroup_list_response().getTotal_count();
        // LocationPresenter.pageIndex is static paging state read here. Page 1 replaces all rows,
        // and any other page is appended.
        if (LocationPresenter.pageIndex == 1) {
            locationAdapter.setNewData(groupListBeans);
        } else {
            locationAdapter.addData(groupListBeans);
        }
        // Reports success to DeviceHomeFragment through its static mIDatasTranstion. The early
        // returns above skip this call, and getDataFail reports failure the same way.
        DeviceHomeFragment.mIDatasTranstion.getRefresh();
    }

    @Override
    public void getDataLocationDeleteSuccess(DeleteGroupBeanResponse deleteGroupBeanResponse, int position) {

    }

    @Override
    public void getDataCountSuccess(StatDeviceCntBeanResponse statDeviceCntBeanResponse) {
        if (statDeviceCntBeanResponse.getStat_device_count_response() == null)
            return;
        mBoxCount = statDeviceCntBeanResponse.getStat_device_count_response().getBox_count();
        mReeissCount = statDeviceCntBeanResponse.getStat_device_count_response().getReeiss_count();

        // Example: 3 boxes and 0 terminals take the third branch and give a text about 3 boxes
        // only. With 0 and 0, content becomes null, StringUtils.isNotEmpty fails and the header
        // row is hidden.
        if (mBoxCount != 0 && mReeissCount != 0) {
            content = "有" + mBoxCount + "个盒子和" + mReeissCount + "个终端未设置位置";
        } else if (mBoxCount == 0 && mReeissCount != 0) {
            content = "有" + mReeissCount + "个终端未设置位置";
        } else if (mBoxCount != 0 && mReeissCount == 0) {
            content = "有" + mBoxCount + "个盒子未设置位置";
        }else {
            content = null;
        }

        if (StringUtils.isNotEmpty(content)) {
            mRlDevice.setVisibility(View.VISIBLE);
            tvDevice.setText(content);
        } else {
            mRlDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataSetNameSuccess(SetAgentNameBeanResponse setAgentNameBeanResponse) {

    }

    @Override
    public void getUserGroupSuccess(UserGrouplistBeanResponse userGrouplistBeanResponse) {

    }

    @Override
    public void getDataDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponseResponse) {

    }

    @Override
    public void getDataGroupReeissDeviceListSuccess(DeviceListBeanResponse deviceListBeanResponseResponse) {

    }

    @Override
    public void getDataSetLocationSuccess(ModifyGroupBeanResponse modifyGroupBeanResponse) {

    }

    @Override
    public void getDataFail(String code, String message) {
        // Every request shares this callback, so a failed count request also signals
        // getRefreshFail.
        toastFailMsg(message);
        DeviceHomeFragment.mIDatasTranstion.getRefreshFail();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
        super.onReceiveStickyEvent(messageWrap);
        // Codes 13 and 18 both reload, and 14 asks for the next page of the list. Codes 15 and 16
        // switch the location area between a drawable background and white. Any other code is
        // handled only by the base class.
        switch (messageWrap.getCode()) {
            case 13:
                getNetData();
                break;
            case 14:
                mLocationPresenter.loadMoreDeviceList();
                break;
            case 15:
                llHomeLocation.setBackground(getResources().getDrawable(R.drawable.device_home_layer));
                break;
            case 16:
                llHomeLocation.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 18:
                getNetData();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from the view the base class created. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Each bind allows exactly one unbind, because a second one
        // throws.
        unbinder.unbind();
    }
}
