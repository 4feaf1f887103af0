/*
 * Shows one income or expense entry broken down by task type. initData reads the parent entry and
 * search condition from the arguments and rebuilds a one-day search window from the entry's
 * in_date. It then sets up the adapter and header and requests the first page from the presenter.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page; the task-list callbacks
 * read the refresh layout's state to choose between replacing and appending rows. Tapping a row
 * queries devices for that row's task type, and a successful reply opens TaskDetailFragment with
 * the returned devices.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.TaskMainDetailAdapter;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.QueryListPresenter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskMainDetailFragment extends BaseDeviceAndTaskMainDetailFrag<PointsListTypeResponseBean.ListItem, QueryListPresenter> implements BaseQuickAdapter.OnItemClickListener, QueryListView {

    /**
     * One-based page number sent with every task query; load-more raises it before the request,
     * and a failed or empty load-more lowers it again, never below 1.
     */
    protected int mCurrPage = 1;
    /**
     * Rows per page for task queries; the device query in onItemClick sends its own fixed size
     * instead.
     */
    protected int mPageSize = 10;
    protected AdvancedSearchResult.SearchCondition mSearchCondition;
    protected PointsListResponseBean.ListItem mParentItem;
    /**
     * Index of the last tapped row, or -1 before any tap; onQueryDeviceListSuccess reads it to
     * find the parent row and does nothing while it is -1.
     */
    protected int mClickPosition = -1;

    /**
     * The two values go under the keys "searchCondition" and "parentItem", which initData reads
     * back; either may be null, and a null parent leaves the condition as passed.
     */
    public static TaskMainDetailFragment newInstance(AdvancedSearchResult.SearchCondition searchCondition, PointsListResponseBean.ListItem parentItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("searchCondition", searchCondition);
        bundle.putParcelable("parentItem", parentItem);

        TaskMainDetailFragment frag = new TaskMainDetailFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void initData() {
        super.initData();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            mParentItem = bundle.getParcelable("parentItem");
            mSearchCondition = bundle.getParcelable("searchCondition");

            // The window runs from in_date to in_date plus 24*60*60*1000 = 86,400,000 ms, one day
            // later, both formatted with date_format_day2.
            if (mParentItem != null) {
                final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_day2));
                final String startTime = sdf.format(new Date(mParentItem.in_date));
                final String endTime = sdf.format(new Date(mParentItem.in_date + 24 * 60 * 60 * 1000));
                // The budget filter is the localized income or expenditure text, chosen by the
                // parent entry's own type.
                final String pointsType = getString(mParentItem.isIncomeType() ? R.string.income : R.string.expenditure);

                // Task and device types are carried over from any passed condition; only the time
                // window and budget are replaced with values from the parent entry.
                final String taskType = (mSearchCondition != null) ? mSearchCondition.mTaskType : null;
                final String deviceType = (mSearchCondition != null) ? mSearchCondition.mDeviceType : null;
                // With no condition passed, a new one is built so that the following queries still
                // filter by this entry's day and type.
                if (mSearchCondition == null) {
                    mSearchCondition = new AdvancedSearchResult.SearchCondition(startTime, endTime, pointsType, taskType, deviceType);
                } else {
                    mSearchCondition.mStartTime = startTime;
                    mSearchCondition.mEndTime = endTime;
                    mSearchCondition.mBudget = pointsType;
                    mSearchCondition.mDeviceType = deviceType;
                    mSearchCondition.mTaskType = taskType;
                }
            }
        }

        // The list starts empty; the first page fills it through onQueryTaskListSuccess, which
        // appends because the refresh layout is idle at that point.
        mDatas = new ArrayList<>();
        mAdapter = new TaskMainDetailAdapter(mDatas);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerview.setAdapter(mAdapter);
        // Runs after the header view is added; fillHeaderData returns without doing anything while
        // mTvFirstValue or the parent entry is null.
        fillHeaderData();
        // Runs the first page query with the condition rebuilt above from parentItem; each filter
        // is sent as null when there is no condition.
        if (mvpPresenter != null) {
            showLoading();
            final String startTime = (mSearchCondition != null) ? mSearchCondition.mStartTime : null;
            final String endTime = (mSearchCondition != null) ? mSearchCondition.mEndTime : null;
            final Integer pointsType = (mSearchCondition != null) ? mSearchCondition.getPointsType() : null;
            final Integer taskType = (mSearchCondition != null) ? mSearchCondition.getTaskType() : null;
            final Integer deviceType = (mSearchCondition != null) ? mSearchCondition.getDeviceType() : null;
            // Sends the same arguments as requestTaskList, with null in the sixth slot and the
            // current page and size.
            mvpPresenter.queryPointsListByTask(startTime, endTime, pointsType, taskType, deviceType, null, mPageSize, mCurrPage);
        }
    }

    @Override
    protected QueryListPresenter createPresenter() {
        // The presenter delivers results through the QueryListView callbacks below, so this
        // fragment receives both task and device results.
        return new QueryListPresenter<>(this, mContext);
    }

    /**
     * A nonzero isToday of 2 is sent whenever a condition exists, else 1; the device query always
     * asks for page 1 with 10 rows, independent of mPageSize.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mClickPosition = position;
        showLoading();
        final String startTime = (mSearchCondition != null) ? mSearchCondition.mStartTime : null;
        final String endTime = (mSearchCondition != null) ? mSearchCondition.mEndTime : null;
        final Integer isToday = (mSearchCondition != null) ? 2 : 1;
        final Integer pointsType = (mSearchCondition != null) ? mSearchCondition.getPointsType() : null;
        final Integer deviceType = (mSearchCondition != null) ? mSearchCondition.getDeviceType() : null;
        // The task type comes from the tapped row in mDatas; mClickPosition keeps the index so the
        // device callback can find the same row.
        final Integer taskType = mDatas.get(mClickPosition).task_type;
        mvpPresenter.queryPointsListByDevice(startTime, endTime, isToday, pointsType, taskType, deviceType, 10, 1);
    }

    /**
     * The points-list and info callbacks do nothing here; this screen only issues task and device
     * queries.
     */
    @Override
    public void onQueryPointsListSuccess(PointsListResponseBean response) {}

    @Override
    public void onQueryPointsListFail(String errorNo, String errorMsg) {}

    @Override
    public void onQueryInfoSuccess(PointsListInfoResponseBean response) {}

    @Override
    public void onQueryInfoFail(String errorNo, String errorMsg) {}

    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean response) {
        showContent();

        // Rows are used only when the response, its points_list_type_response and its datas are
        // all non-null.
        if (response != null && response.points_list_type_response != null && response.points_list_type_response.datas != null) {
            // Refreshing replaces all rows and Loading appends a page; any other state, such as
            // the first load from initData, also appends.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(true);
                mAdapter.replaceData(response.points_list_type_response.datas);
            } else if (mSmartRefresh.getState() == RefreshState.Loading) {
                mSmartRefresh.finishLoadMore(true);
                mAdapter.addData(response.points_list_type_response.datas);
            } else {
                mAdapter.addData(response.points_list_type_response.datas);
            }
        } else {
            // A reply with no data still ends the refresh or load-more as successful, but a
            // load-more rolls the page back so the same page is requested next time.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(true);
            } else if (mSmartRefresh.getState() == RefreshState.Loading) {
                mSmartRefresh.finishLoadMore(true);
                //上拉加载更多失败，页码回滚
                --mCurrPage;
                // Example: a load-more from page 1 to 2 that returns no data goes back to 1; the
                // clamp stops the page going from 1 to 0.
                if (mCurrPage <= 0) mCurrPage = 1;
            }
        }
    }

    @Override
    public void onQueryTaskListFail(String errorNo, String errorMsg) {
        showContent();
        showToast(errorMsg);

        // Ends the refresh or load-more with a failure flag; a failed refresh keeps mCurrPage at
        // 1, as set by onRefresh.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(false);
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore(false);
            //上拉加载更多失败，页码回滚
            --mCurrPage;
            if (mCurrPage <= 0) mCurrPage = 1;
        }
    }

    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean response) {
        showContent();

        if (response != null && response.points_list_device_response != null && response.points_list_device_response.datas != null) {
            // Returns before any lookup if no row has been tapped yet.
            if (mClickPosition == -1) return;
            final PointsListTypeResponseBean.ListItem parentItem = mDatas.get(mClickPosition);
            // The devices are copied into a new list before being handed on, so clearing the
            // response list on the next line does not empty what TaskDetailFragment receives. The
            // date-range text from the header is passed along as well.
            startFragment(TaskDetailFragment.class, TaskDetailFragment.getParams(new ArrayList<>(response.points_list_device_response.datas), parentItem, mTvSecondValue.getText().toString(), mSearchCondition));
            response.points_list_device_response.datas.clear();
        }
    }

    @Override
    public void onQueryDeviceListFail(String errorNo, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    protected void fillHeaderData() {
        // The header may be built before the arguments are read; without text views or a parent
        // entry nothing is written.
        if (mTvFirstValue == null || mParentItem == null) return;
        final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_day));
        mTvFirstValue.setText(sdf.format(new Date(mParentItem.in_date)));
        // Shows the entry's day and the following day, joined by "-", in date_format_day rather
        // than the date_format_day2 pattern used for the query.
        mTvSecondValue.setText(sdf.format(new Date(mParentItem.in_date)) + "-" + sdf.format(new Date(mParentItem.in_date + 24 * 60 * 60 * 1000)));
        mTvThirdValue.setText(mParentItem.getOperateDesc());
        // Prefixes "+" for income and "-" for expense before the points value and the currency
        // suffix.
        mTvFourthValue.setText((mParentItem.isIncomeType() ? "+" : "-") + mParentItem.points + getString(R.string.reeiss_currency));

    }

    /**
     * Profit results are not used on this screen; subclasses may override these callbacks.
     */
    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse response) {

    }

    @Override
    public void onGetProfitFail(String errorNo, String errorMsg) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, and onQueryTaskListSuccess replaces the rows
        // while the layout is Refreshing.
        mCurrPage = 1;
        requestTaskList(true);
    }

    /**
     * When autoHideLoading is true no loading view is shown and the refresh layout's indicator is
     * the only progress shown; both callers in this class pass true.
     */
    private void requestTaskList(boolean autoHideLoading) {
        if (mvpPresenter != null) {
            if (!autoHideLoading) showLoading();
            final String startTime = (mSearchCondition != null) ? mSearchCondition.mStartTime : null;
            final String endTime = (mSearchCondition != null) ? mSearchCondition.mEndTime : null;
            final Integer pointsType = (mSearchCondition != null) ? mSearchCondition.getPointsType() : null;
            final Integer taskType = (mSearchCondition != null) ? mSearchCondition.getTaskType() : null;
            final Integer deviceType = (mSearchCondition != null) ? mSearchCondition.getDeviceType() : null;
            mvpPresenter.queryPointsListByTask(startTime, endTime, pointsType, taskType, deviceType, null, mPageSize, mCurrPage);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; the task callbacks lower it again if the page
        // fails or comes back empty.
        mCurrPage++;
        requestTaskList(true);
    }

    /**
     * Card authorization results are not used on this screen.
     */
    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean response) {}

    @Override
    public void onQueryCardAuthFail(String errorNo, String errorMsg) {}
}
