/*
 * Shows one device's income split by task, using a first page passed in through getParams and a
 * header summarising the parent item. Refresh and load-more page through queryPointsListByTask,
 * and their results replace or append adapter data. Tapping a row's arrow to expand calls
 * queryPointsListInfo for that row; while it runs, mToggleExpandRequesting blocks further expands.
 * The row's holder and its returned data are cached by adapter position in two sparse arrays.
 * Collapse and refresh hand those cached pairs back to the adapter and drop them.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.DeviceDetailAdapter;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.QueryListPresenter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备收益
 */
public class DeviceDetailFragment extends BaseDeviceAndTaskMainDetailFrag<PointsListTypeResponseBean.ListItem,QueryListPresenter>
        implements QueryListView ,DeviceDetailAdapter.OnToggleExpandClickListener{

    protected PointsListDeviceResponseBean.ListItem mParentItem;
    protected AdvancedSearchResult.SearchCondition mSearchCondition;
    private String mTaskCycle;

    /**
     * Position of the row whose detail request was sent most recently; the info callback uses it
     * to find where the result belongs.
     */
    private int mClickToggleExpandPostion = RecyclerView.NO_POSITION;
    /**
     * Keyed by holder.getAdapterPosition(); an entry is added on expand and removed on collapse or
     * refresh.
     */
    private SparseArrayCompat<BaseViewHolder> mToggleExpandHolder;
    /**
     * Same keys as mToggleExpandHolder, filled only once a detail request succeeds.
     */
    private SparseArrayCompat<List<PointsListInfoResponseBean.ListItem>> mToggleExpandDatas;
    /**
     * True from the moment an expand request is sent until its success, failure, or empty reply
     * clears it.
     */
    private boolean mToggleExpandRequesting = false;

    /**
     * The keys written here must match the ones initData reads; the list and both model objects
     * are stored as Parcelables.
     */
    public static Bundle getParams(ArrayList<PointsListTypeResponseBean.ListItem> dataList,
                                   PointsListDeviceResponseBean.ListItem parentItem, String taskCycle,
                                   AdvancedSearchResult.SearchCondition searchCondition) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("firstPageDatas",dataList);
        params.putParcelable("parentItem",parentItem);
        params.putString("taskCycle",taskCycle);
        params.putParcelable("searchCondition",searchCondition);
        return params;
    }


    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if(bundle != null){
            // Replaces mDatas with the first page from the arguments, which may be null; that case
            // is handled further down.
            mDatas = bundle.getParcelableArrayList("firstPageDatas");
            mParentItem = bundle.getParcelable("parentItem");
            mTaskCycle = bundle.getString("taskCycle");

            mSearchCondition = bundle.getParcelable("searchCondition");
        }


        // Title is the advanced-query label plus "-task<budget>" and "-<agent_name>" segments,
        // each added only when its source object is present.
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(getString(R.string.advanced_query));
        if(mSearchCondition != null){
            titleBuilder.append("-").append(getString(R.string.task)).append(mSearchCondition.mBudget);
        }
        if(mParentItem != null){
            titleBuilder.append("-").append(mParentItem.agent_name);
        }

        setTitle(titleBuilder.toString(), true, -1, null);

        // The caches must exist before the adapter can call back on arrow clicks.
        mToggleExpandHolder = new SparseArrayCompat<>();
        mToggleExpandDatas = new SparseArrayCompat<>();
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }

        // The adapter wraps mDatas directly, and the header is attached before the adapter reaches
        // the RecyclerView.
        mAdapter = new DeviceDetailAdapter(mDatas);
        ((DeviceDetailAdapter)mAdapter).setOnToggleExpandClickListener(this);
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerview.setAdapter(mAdapter);

        // Must follow getHeaderView, because the header text views are only assigned there.
        fillHeaderData();
    }

    @Override
    protected View getHeaderView() {
        return super.getHeaderView();
    }

    @Override
    protected void fillHeaderData() {
        super.fillHeaderData();
        mTvFirstHint.setText(R.string.income_situation);
        // Shows 0 when no parent item was passed.
        ViewUtil.setIncomeText(mTvFirstValue, mParentItem !=null ? mParentItem.points : 0,9,13);
        mTvFirstValue.setTextColor(Color.parseColor("#ff333333"));
        mTvSecondHint.setText(R.string.task_cycle );
        mTvSecondValue.setText(mTaskCycle);
        mTvThirdHint.setText(R.string.task_number);
        // For example, a task_count of 3 shows as "3" followed by the localized times suffix; with
        // no parent item it shows 0.
        mTvThirdValue.setText((mParentItem ==null?0:mParentItem.task_count) +getString(R.string.times));
        mTvFourthHint.setText(R.string.task_duration);
        mTvFourthValue.setText(TimeUtil.generateTimeWithSecond(getString(R.string.time_format),
                getString(R.string.single_integerFlag_format), mParentItem !=null ? mParentItem.task_time :
                        SystemClock.uptimeMillis()));

        // This screen uses the fifth row, so it makes both the row container and its texts visible
        // before filling in the task type.
        ViewUtil.setVisible(mTvFifthHint,View.VISIBLE);
        ViewUtil.setVisible(mTvFifthValue,View.VISIBLE);
        ViewUtil.setVisible(mClFith,View.VISIBLE);
        mTvFifthHint.setText(R.string.task_type);
        mTvFifthValue.setText(mParentItem != null?mParentItem.getTaskTypeDesc():"");
    }


    @Override
    protected QueryListPresenter createPresenter() {
        return new  QueryListPresenter(this,mContext);
    }

    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean data) {
        showContent();
        // Null or empty-shaped response: finish whichever gesture is active. For load-more, undo
        // the page step from onLoadMore, so page 3 goes back to 2, and never drop below 1.
        if(data == null || data.points_list_type_response == null
                || data.points_list_type_response.datas == null){
            if(mSmartRefresh.getState() == RefreshState.Refreshing){
                mSmartRefresh.finishRefresh(true);
            }else if(mSmartRefresh.getState() == RefreshState.Loading){
                mSmartRefresh.finishLoadMore(true);
                mCurrPage --;
                if(mCurrPage <= 0){
                    mCurrPage = 1;
                }
            }
            return;
        }

        // On refresh, cached expand entries are handed back to the adapter and cleared before the
        // list is replaced, because their positions belong to the old list.
        if(mSmartRefresh.getState() == RefreshState.Refreshing){
            mSmartRefresh.finishRefresh(true);
            resetToggleExpands();

            mAdapter.replaceData(data.points_list_type_response.datas);

        }else if(mSmartRefresh.getState() == RefreshState.Loading){
            mSmartRefresh.finishLoadMore(true);
            // Load-more appends the new page after the existing rows.
            mAdapter.addData(data.points_list_type_response.datas);
        }
    }

    /**
     * Does nothing unless both caches hold entries and the adapter is a DeviceDetailAdapter.
     */
    private void resetToggleExpands(){
        if(mToggleExpandHolder == null || mToggleExpandHolder.size() == 0
                || mToggleExpandDatas == null || mToggleExpandDatas.size() ==0
                || !(mAdapter instanceof DeviceDetailAdapter)){
            return ;
        }

        DeviceDetailAdapter mAdapter = (DeviceDetailAdapter) this.mAdapter;

        int holderSize = mToggleExpandHolder.size();
        for (int i = 0; i < holderSize; i++) {
            // Walks the cache by index; keyAt gives the adapter position used to look up the
            // matching data.
            int position = mToggleExpandHolder.keyAt(i);
            mAdapter.handleArrowClickResult(mToggleExpandHolder.get(position),
                    mToggleExpandDatas.get(position));
        }

        mToggleExpandHolder.clear();
        mToggleExpandDatas.clear();
    }

    @Override
    public void onQueryTaskListFail(String code, String msg) {
        showContent();
        showToast(msg);

        // Failure uses the same page rollback as the empty case, but finishes the gesture with
        // false.
        if(mSmartRefresh.getState() == RefreshState.Refreshing){
            mSmartRefresh.finishRefresh(false);
        }else if(mSmartRefresh.getState() == RefreshState.Loading){
            mSmartRefresh.finishLoadMore(false);
            mCurrPage --;
            if(mCurrPage <= 0){
                mCurrPage = 1;
            }
        }
    }

    @Override
    public void onQueryInfoSuccess(PointsListInfoResponseBean data) {
        showContent();
        // With no detail data, only the in-flight flag is cleared; the holder cached on expand
        // stays in mToggleExpandHolder.
        if(data == null || data.points_list_info_response == null
                || data.points_list_info_response.datas == null){
            mToggleExpandRequesting = false;
            return ;
        }

        if(mAdapter instanceof DeviceDetailAdapter){
            DeviceDetailAdapter mAdapter = (DeviceDetailAdapter) this.mAdapter;

            if(mClickToggleExpandPostion == RecyclerView.NO_POSITION){
                return ;
            }

            // The data is cached under the clicked position so a later collapse or refresh can
            // pass it back to the adapter.
            mToggleExpandDatas.put(mClickToggleExpandPostion, data.points_list_info_response.datas);
            mAdapter.handleArrowClickResult(mToggleExpandHolder.get(mClickToggleExpandPostion),
                    data.points_list_info_response.datas);

            mToggleExpandRequesting = false;
        }
    }

    @Override
    public void onQueryInfoFail(String code, String msg) {
        showContent();
        showToast(msg);
        // Clearing the flag lets the user tap expand again after a failed request.
        mToggleExpandRequesting = false;
    }

    /**
     * These interface callbacks stay empty because this screen only calls queryPointsListByTask
     * and queryPointsListInfo.
     */
    @Override
    public void onQueryPointsListSuccess(PointsListResponseBean data) {

    }

    @Override
    public void onQueryPointsListFail(String code, String msg) {

    }

    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean data) {

    }

    @Override
    public void onQueryDeviceListFail(String code, String msg) {

    }

    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse data) {

    }

    @Override
    public void onGetProfitFail(String code, String msg) {

    }

    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean data) {

    }

    @Override
    public void onQueryCardAuthFail(String code, String msg) {

    }

    @Override
    public void onToggleExpandClick(BaseViewHolder holder, PointsListTypeResponseBean.ListItem item, boolean isExpand) {
        // Collapse: pass the cached holder and data for this position back to the adapter, then
        // drop both entries.
        if(!isExpand){
            if(mAdapter instanceof DeviceDetailAdapter){
                DeviceDetailAdapter mAdapter = (DeviceDetailAdapter) this.mAdapter;
                int position = holder.getAdapterPosition();

                mAdapter.handleArrowClickResult(mToggleExpandHolder.get(position),
                        mToggleExpandDatas.get(position));

                mToggleExpandHolder.remove(position);
                mToggleExpandDatas.remove(position);
            }
        }else{
            // Ignores a new expand while another detail request has not answered yet.
            if(mToggleExpandRequesting){
                return ;
            }

            if(mvpPresenter != null){
                mToggleExpandRequesting = true;
                /* 记录被点击展开的项的位置 */
                mClickToggleExpandPostion = holder.getAdapterPosition();
                // The holder is cached before the request so onQueryInfoSuccess can find it by
                // mClickToggleExpandPostion.
                mToggleExpandHolder.put(mClickToggleExpandPostion, holder);

                showLoading();
                String startTime = mSearchCondition != null?mSearchCondition.mStartTime : null;
                String  endTime = mSearchCondition != null?mSearchCondition.mEndTime : null;
                // isToday is sent as 2 when a search condition exists and as 1 otherwise.
                Integer isToday = mSearchCondition != null?2:1;
                Integer pointsType = mSearchCondition != null ? mSearchCondition.getPointsType() : null;
                String deviceId = mParentItem!=null ? mParentItem.device_id : null;
                Integer taskType = item.task_type;
                // The device type for the detail request comes from the tapped row, while the
                // device id comes from the parent item.
                Integer devType = item.getDeviceTypeForInfoRequest();
                mvpPresenter.queryPointsListInfo(startTime, endTime,isToday, pointsType, deviceId, taskType,devType);
            }
        }
    }

    /**
     * Refresh always restarts from page 1.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mCurrPage = 1;
        requestTaskList(true);
    }

    /**
     * With isRefresh true, the loading view is skipped because the refresh layout shows its own
     * indicator. Both callers here pass true, so this path never calls showLoading.
     */
    private void requestTaskList(boolean isRefresh) {
        if (mvpPresenter != null) {
            if(!isRefresh) {
                showLoading();
            }
            String startTime = mSearchCondition != null?mSearchCondition.mStartTime : null;
            String  endTime = mSearchCondition != null?mSearchCondition.mEndTime : null;
            Integer pointsType = mSearchCondition != null ? mSearchCondition.getPointsType() : null;
            Integer taskType = mParentItem != null ? mParentItem.getTaskType() : null;
            // The task query never filters by device type; only the parent item's task type and
            // device id narrow it.
            Integer deviceType = null;
            String deviceId = mParentItem != null? mParentItem.device_id : null;
            mvpPresenter.queryPointsListByTask(startTime, endTime, pointsType, taskType, deviceType, deviceId,
                     mPageSize, mCurrPage);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request; the success and fail handlers step it back when
        // the page comes back empty or fails.
        mCurrPage++;
        requestTaskList(true);
    }
}
