/*
 * Lists the per-device earnings rows for one task type of an advanced query, below a header that
 * summarizes that task, and lets each row expand to show detail entries fetched on demand.
 * getParams packs the first page, the parent task item, the cycle text and the search condition,
 * and initData unpacks them and builds the title, adapter and header. Pull-to-refresh and
 * load-more call requestDevciceList, and the result is applied in onQueryDeviceListSuccess or
 * onQueryDeviceListFail according to the refresh layout's state. Expanding a row sends one info
 * request at a time, and onQueryInfoSuccess records the result by adapter position so a collapse
 * or a refresh can hand it back to the adapter.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.TaskDetailAdapter;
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

public class TaskDetailFragment extends BaseDeviceAndTaskMainDetailFrag<PointsListDeviceResponseBean.ListItem, QueryListPresenter>
        implements TaskDetailAdapter.OnToggleExpandClickListener, QueryListView {

    /**
     * Task-type row from the previous list whose devices are shown here; it may be null, and the
     * header then falls back to default values.
     */
    protected PointsListTypeResponseBean.ListItem mParentItem;
    protected AdvancedSearchResult.SearchCondition mSearchCondition;
    private String mTaskCycle;
    /**
     * True from sending an info request until onQueryInfoSuccess or onQueryInfoFail clears it;
     * while it is true, further expand clicks are ignored.
     */
    private boolean mToggleExpandRequesting = false;

    /**
     * Adapter position of the row whose info request is in flight, used as the key when the
     * response arrives.
     */
    private int mClickToggleExpandPostion = -1;
    /**
     * Both maps are keyed by adapter position. A holder is stored when its expand request is sent,
     * but its list is stored only when the request succeeds, so a holder can exist without a list.
     */
    private SparseArrayCompat<BaseViewHolder> mToggleExpandHolder;
    private SparseArrayCompat<List<PointsListInfoResponseBean.ListItem>> mToggleExpandDatas;

    public static Bundle getParams(ArrayList<PointsListDeviceResponseBean.ListItem> firstPageDatas,
                                   PointsListTypeResponseBean.ListItem parentItem, String taskCycle,
                                   AdvancedSearchResult.SearchCondition searchCondition){
        Bundle args = new Bundle();
        // The first page of rows travels in the arguments, so initData shows it without making a
        // request.
        args.putParcelableArrayList("firstPageDatas", firstPageDatas);
        args.putParcelable("parentItem", parentItem);
        args.putString("taskCycle", taskCycle);
        args.putParcelable("searchCondition", searchCondition);
        return args;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null){
            mDatas = arguments.getParcelableArrayList("firstPageDatas");
            mParentItem = arguments.getParcelable("parentItem");
            mTaskCycle = arguments.getString("taskCycle");
            mSearchCondition = arguments.getParcelable("searchCondition");
            // Overwrites the condition's task type text: task_type 1 gives the general label, and
            // any other value gives the customized one.
            if (mSearchCondition != null && mParentItem != null){
                mSearchCondition.mTaskType = getString(mParentItem.task_type == 1 ? R.string.query_item_task_general : R.string.query_item_task_customized);
            }
        }
        // The title is the advanced-query text, then "-", the task label and the budget when a
        // condition exists, then "-", the type description and the task label when a parent item
        // exists.
        StringBuilder taskTitleBuilder = new StringBuilder();
        taskTitleBuilder.append(getString(R.string.advanced_query));
        if (mSearchCondition != null){
            taskTitleBuilder.append("-").append(getString(R.string.task)).append(mSearchCondition.mBudget);
        }
        if (mParentItem != null){
            taskTitleBuilder.append("-").append(mParentItem.getTaskTypeDesc()).append(getString(R.string.task));
        }
        setTitle(taskTitleBuilder.toString(), true, -1, null);
        mToggleExpandHolder = new SparseArrayCompat<>();
        mToggleExpandDatas = new SparseArrayCompat<>();
        // A null list from the arguments is replaced by an empty one, so the adapter never
        // receives null.
        mDatas = mDatas == null ? new ArrayList<PointsListDeviceResponseBean.ListItem>() : mDatas ;
        mAdapter = getAdapter();
        ((TaskDetailAdapter)mAdapter).setOnToggleExpandClickListener(this);
        mAdapter.addHeaderView(getHeaderView());

        mRecyclerview.setAdapter(mAdapter);
        fillHeaderData();
    }
    protected TaskDetailAdapter getAdapter() {
        return new TaskDetailAdapter(mDatas);
    }

    @Override
    protected View getHeaderView() {
        return super.getHeaderView();
    }

    @Override
    protected void fillHeaderData() {
        super.fillHeaderData();
        mTvFirstHint.setText(R.string.income_situation);
        ViewUtil.setIncomeText(mTvFirstValue, mParentItem != null ? mParentItem.points : 0, 9, 13);
        mTvFirstValue.setTextColor(Color.parseColor("#ff333333"));

        mTvSecondHint.setText(R.string.task_cycle);
        mTvSecondValue.setText(mTaskCycle);
        mTvThirdHint.setText(R.string.task_number);
        // The count is followed by the times label, e.g. task_count 5 gives "5" plus that label;
        // the count is 0 when there is no parent item.
        mTvThirdValue.setText(new StringBuilder().append(mParentItem != null ? mParentItem.task_count : 0).append(getString(R.string.times)).toString());
        mTvFourthHint.setText(R.string.task_duration);
        mTvFourthValue.setText(TimeUtil.generateTimeWithSecond(getString(R.string.time_format),
                getString(R.string.single_integerFlag_format),
                mParentItem != null ? mParentItem.task_time : SystemClock.uptimeMillis()));
        ViewUtil.setVisible(mTvFifthHint, View.VISIBLE);
        ViewUtil.setVisible(mTvFifthValue, View.VISIBLE);
        ViewUtil.setVisible(mClFith, View.VISIBLE);
        mTvFifthHint.setText(R.string.task_device);
        mTvFifthValue.setText(mParentItem != null ? mParentItem.getDeviceTypeDesc() : "--");
    }

    @Override
    protected QueryListPresenter createPresenter() {
        // Passes this fragment as the view, so the presenter's results come back through the
        // QueryListView callbacks below.
        return new QueryListPresenter<>(this, mContext);
    }

    @Override
    public void onToggleExpandClick(BaseViewHolder holder, PointsListDeviceResponseBean.ListItem data, boolean isToBeExpand) {
        // Collapsing needs no request: the holder and list stored for this row's position are
        // handed back to handleArrowClickResult and then dropped. A row with no stored list passes
        // null.
        if (!isToBeExpand){
            if (mAdapter instanceof TaskDetailAdapter){
                TaskDetailAdapter taskDetailAdapter = (TaskDetailAdapter)mAdapter;
                int position = holder.getAdapterPosition();
                taskDetailAdapter.handleArrowClickResult(mToggleExpandHolder.get(position), mToggleExpandDatas.get(position));
                mToggleExpandHolder.remove(position);
                mToggleExpandDatas.remove(position);
            }
            return;
        }
        if (mToggleExpandRequesting){
            // 正在请求着
            return;
        }
        // Nothing happens without a presenter, so the flag is set only when a request is actually
        // sent.
        if (mvpPresenter != null){
            mToggleExpandRequesting = true;
            mClickToggleExpandPostion = holder.getAdapterPosition();
            mToggleExpandHolder.put(mClickToggleExpandPostion, holder);
            showLoading();
            String startTime = null;
            String endTime = null;
            // The today flag defaults to 2; with a condition it is 1 when mIsToday is 1 and 2 for
            // any other value, e.g. mIsToday 0 gives 2.
            Integer todayTag = 2;
            Integer pointsType = null;
            if (mSearchCondition != null){
                startTime = mSearchCondition.mStartTime;
                endTime = mSearchCondition.mEndTime;
                todayTag = mSearchCondition.mIsToday == 1 ? 1 : 2;
                pointsType = mSearchCondition.getPointsType();
            }
            // Device id, task type and device type come from the clicked row, while the dates and
            // points type come from the search condition.
            String deviceId = data.device_id;
            Integer taskType = data.getTaskType();
            Integer deviceType = data.getDeviceTypeForInfoRequest();
            mvpPresenter.queryPointsListInfo(startTime, endTime, todayTag, pointsType, deviceId, taskType, deviceType);
        }
    }

    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean bean) {
        showContent();
        if (bean != null && bean.points_list_device_response != null
                && bean.points_list_device_response.datas != null){
            // The refresh layout's state decides the outcome: a refresh replaces the list, a
            // load-more appends to it, and a response arriving in any other state is not applied.
            if (mSmartRefresh.getState() == RefreshState.Refreshing){
                mSmartRefresh.finishRefresh(true);
                // 重置下展开项
                resetToggleExpands();
                // The rows are replaced only after the reset, so the stored holders were handled
                // while their positions still matched the old rows.
                mAdapter.replaceData(bean.points_list_device_response.datas);
            }else if (mSmartRefresh.getState() == RefreshState.Loading){
                mSmartRefresh.finishLoadMore(true);
                mAdapter.addData(bean.points_list_device_response.datas);
            }
        }else {
            // A null bean, response or data list still ends the refresh or load as successful,
            // without changing the rows.
            if (mSmartRefresh.getState() == RefreshState.Refreshing){
                mSmartRefresh.finishRefresh(true);
            }else if (mSmartRefresh.getState() == RefreshState.Loading){
                mSmartRefresh.finishLoadMore(true);
                // 恢复mCurPage
                mCurrPage--;
                // Load-more already advanced the page, so a missing result steps it back; e.g.
                // page 3 became 4 in onLoadMore and returns to 3 here, and the page never drops
                // below 1.
                if (mCurrPage <= 0){
                    mCurrPage = 1;
                }
            }
        }
    }

    @Override
    public void onQueryDeviceListFail(String code, String message) {
        showContent();
        showToast(message);
        // A failure ends the refresh or load as unsuccessful, and a failed load-more rolls
        // mCurrPage back the same way, never below 1.
        if (mSmartRefresh.getState() == RefreshState.Refreshing){
            mSmartRefresh.finishRefresh(false);
        }else if (mSmartRefresh.getState() == RefreshState.Loading){
            mSmartRefresh.finishLoadMore(false);
            // 恢复mCurPage
            mCurrPage--;
            if (mCurrPage <= 0){
                mCurrPage = 1;
            }
        }
    }

    /**
     * This screen issues only device-list and info queries, so the profit, task-list, points-list
     * and card-auth callbacks are left empty.
     */
    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse bean) {
        // nothing
    }

    @Override
    public void onGetProfitFail(String code, String message) {
        // nothing
    }

    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean bean) {
        // nothing
    }

    @Override
    public void onQueryTaskListFail(String code, String message) {
        // nothing
    }

    /**
     * Collapses every recorded expansion by handing each stored holder and its list back to the
     * adapter, then clears both maps. The list is null when that row's request never succeeded.
     * The method does nothing when either map is empty.
     */
    private void resetToggleExpands(){
        if (mToggleExpandHolder == null || mToggleExpandHolder.size() == 0
                || mToggleExpandDatas == null || mToggleExpandDatas.size() == 0
                || !(mAdapter instanceof TaskDetailAdapter)){
            return;
        }
        TaskDetailAdapter taskDetailAdapter = (TaskDetailAdapter) mAdapter;
        int size = mToggleExpandHolder.size();
        int key;
        for (int i = 0; i < size; i++){
            key = mToggleExpandHolder.keyAt(i);
            taskDetailAdapter.handleArrowClickResult(mToggleExpandHolder.get(key), mToggleExpandDatas.get(key));
        }
        mToggleExpandHolder.clear();
        mToggleExpandDatas.clear();
    }

    @Override
    public void onQueryInfoSuccess(PointsListInfoResponseBean bean) {
        showContent();
        // On an empty response mToggleExpandRequesting is cleared, so further expands are
        // allowed.
        if (bean == null || bean.points_list_info_response == null
                || bean.points_list_info_response.datas == null){
            mToggleExpandRequesting = false;
            return;
        }
        if (mAdapter instanceof TaskDetailAdapter){
            TaskDetailAdapter taskDetailAdapter = (TaskDetailAdapter) mAdapter;

            if (mClickToggleExpandPostion == -1){
                return;
            }
            // The list is stored under the same position key as the holder, so a later collapse or
            // resetToggleExpands can find both.
            mToggleExpandDatas.put(mClickToggleExpandPostion, bean.points_list_info_response.datas);
            taskDetailAdapter.handleArrowClickResult(mToggleExpandHolder.get(mClickToggleExpandPostion), bean.points_list_info_response.datas);
            mToggleExpandRequesting = false;
        }
    }

    @Override
    public void onQueryInfoFail(String code, String message) {
        // Clearing the flag after a failure lets the same or another row be expanded again; the
        // holder stored for this click stays in the map without a list.
        showContent();
        showToast(message);
        mToggleExpandRequesting = false;
    }

    @Override
    public void onQueryPointsListSuccess(PointsListResponseBean bean) {
        // nothing
    }

    @Override
    public void onQueryPointsListFail(String code, String message) {
        // nothing
    }

    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean bean) {
        // nothing
    }

    @Override
    public void onQueryCardAuthFail(String code, String message) {
        // nothing
    }



    /**
     * Requests one page of device rows using mPageSize and mCurrPage, filtered by the search
     * condition when one is present. Both callers here pass isSilence true, so no loading view is
     * shown and the refresh layout's own indicator is the only progress shown.
     */
    private void requestDevciceList(boolean isSilence){
        if (mvpPresenter != null){
            if (!isSilence){
                showLoading();
            }
            String startTime = null;
            String endTime = null;
            Integer todayTag = 2;
            Integer pointsType = null;
            Integer taskType = null;
            Integer deviceType = null;
            if (mSearchCondition != null){
                startTime = mSearchCondition.mStartTime;
                endTime = mSearchCondition.mEndTime;
                // Unlike the expand request, only 0 is mapped to 2; any other mIsToday, e.g. 1, is
                // passed through unchanged.
                todayTag = mSearchCondition.mIsToday == 0 ? 2 : mSearchCondition.mIsToday;
                pointsType = mSearchCondition.getPointsType();
                taskType = mSearchCondition.getTaskType();
                deviceType = mSearchCondition.getDeviceType();
            }
            mvpPresenter.queryPointsListByDevice(startTime,
                    endTime,
                    todayTag,
                    pointsType,
                    taskType,
                    deviceType, mPageSize, mCurrPage);
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to page 1 pairs with onQueryDeviceListSuccess, which replaces the rows while
        // the layout is refreshing.
        mCurrPage = 1;
        requestDevciceList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request; onQueryDeviceListSuccess or
        // onQueryDeviceListFail steps it back if the load returns nothing or fails.
        mCurrPage++;
        requestDevciceList(true);
    }
}
