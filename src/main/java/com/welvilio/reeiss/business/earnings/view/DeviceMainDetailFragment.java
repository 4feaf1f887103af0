/*
 * Shows one day's points broken down by device. initData turns the parent list item and the
 * optional search condition from the arguments into a one-day query and the header text, and the
 * presenter's device-list callbacks fill the list. Pull-to-refresh resets mCurrPage to 1 and
 * replaces the data; load-more increments it and appends, and steps it back if that page fails or
 * comes back empty. Tapping a row records its position and asks the presenter for that device's
 * tasks. The task callback then opens the detail fragment with the result, the tapped row, the
 * header's date range and the shared search condition.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.DeviceMainDetailAdapter;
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

public class DeviceMainDetailFragment extends BaseDeviceAndTaskMainDetailFrag<PointsListDeviceResponseBean.ListItem, QueryListPresenter> implements BaseQuickAdapter.OnItemClickListener, QueryListView {

    /**
     * Page size sent with every device-list query; the task query in onItemClick uses its own
     * fixed size of 10.
     */
    protected int mPageSize = 10;
    /**
     * 1-based page number: onRefresh sets it to 1, onLoadMore increments it before requesting, and
     * a failed or empty load-more steps it back but never below 1.
     */
    protected int mCurrPage = 1;

    /**
     * Row tapped last, read by the asynchronous task callback; it is -1 until the first tap, and
     * while it is -1 no detail screen opens.
     */
    protected int mClickPosition = -1;
    /**
     * Filter shared with the detail screen; when a parent item is present, initData overwrites its
     * date range and budget from that item.
     */
    protected AdvancedSearchResult.SearchCondition mSearchCondition;
    protected PointsListResponseBean.ListItem mParentItem;

    /**
     * Stores both values as Parcelables under the same keys that initData reads back; either value
     * may be null.
     */
    public static DeviceMainDetailFragment newInstance(AdvancedSearchResult.SearchCondition searchCondition, PointsListResponseBean.ListItem parentItem) {
        Bundle args = new Bundle();
        args.putParcelable("searchCondition", searchCondition);
        args.putParcelable("parentItem", parentItem);
        DeviceMainDetailFragment fragment = new DeviceMainDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParentItem = bundle.getParcelable("parentItem");
            mSearchCondition = bundle.getParcelable("searchCondition");
            if (mParentItem != null) {
                // Search range is the parent item's day
                SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_day2));
                String start = format.format(new Date(mParentItem.in_date));
                // The end is the start plus 86400000 ms (24 hours), so an in_date at midnight
                // gives a range from that day to the next.
                String end = format.format(new Date((mParentItem.in_date + 86400000L)));
                String budget = getString(mParentItem.isIncomeType() ? R.string.income : R.string.expenditure);
                // Task type and device type are the only fields kept from an incoming condition;
                // the dates and budget always come from the parent item.
                String taskType = null;
                String deviceType = null;
                if (mSearchCondition != null) {
                    taskType = mSearchCondition.mTaskType;
                    deviceType = mSearchCondition.mDeviceType;
                }
                if (mSearchCondition == null) {
                    mSearchCondition = new AdvancedSearchResult.SearchCondition(start, end, budget, taskType, deviceType);
                } else {
                    mSearchCondition.mStartTime = start;
                    mSearchCondition.mEndTime = end;
                    mSearchCondition.mBudget = budget;
                    mSearchCondition.mTaskType = taskType;
                    mSearchCondition.mDeviceType = deviceType;
                }
            }
        }
        // mDatas is the list handed to the adapter, and the click handlers index into it by the
        // tapped position.
        mDatas = new ArrayList<>();
        mAdapter = new DeviceMainDetailAdapter(mDatas);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);

        fillHeaderData();
        // The first page is requested here, once mSearchCondition is filled from the arguments.
        if (mvpPresenter != null) {
            showLoading();
            String startTime = mSearchCondition != null ? mSearchCondition.mStartTime : null;
            String endTime = mSearchCondition != null ? mSearchCondition.mEndTime : null;
            // isToday is 2 whenever a condition exists and 1 otherwise; later pages go through
            // requestDevciceList, which uses the condition's own mIsToday when it is non-zero.
            Integer isToday = mSearchCondition != null ? 2 : 1;
            Integer pointsType = mSearchCondition != null ? mSearchCondition.getPointsType() : null;
            Integer taskType = mSearchCondition != null ? mSearchCondition.getTaskType() : null;
            Integer deviceType = mSearchCondition != null ? mSearchCondition.getDeviceType() : null;
            mvpPresenter.queryPointsListByDevice(startTime, endTime, isToday, pointsType, taskType, deviceType, mPageSize, mCurrPage);
        }
    }

    @Override
    protected QueryListPresenter createPresenter() {
        return new QueryListPresenter(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved because the result arrives later in onQueryTaskListSuccess, which needs the row to
        // pass on.
        mClickPosition = position;
        showLoading();
        String startTime = mSearchCondition != null ? mSearchCondition.mStartTime : null;
        String endTime = mSearchCondition != null ? mSearchCondition.mEndTime : null;
        Integer pointsType = mSearchCondition != null ? mSearchCondition.getPointsType() : null;
        // Task type and device id come from the tapped row rather than the search condition;
        // device type is sent as null, and the request always asks for the first page of 10.
        Integer taskType = mDatas.get(position).getTaskType();
        String deviceId = mDatas.get(position).device_id;
        Integer pageSize = 10;
        Integer page = 1;
        mvpPresenter.queryPointsListByTask(startTime, endTime, pointsType, taskType, null, deviceId, pageSize, page);
    }

    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean responseBean) {
        showContent();
        // Nothing opens for a null or incomplete response, or if no row has been tapped yet.
        if (responseBean != null && responseBean.points_list_type_response != null && responseBean.points_list_type_response.datas != null)  {
            if (mClickPosition == -1) {
                return;
            }
            startFragment(DeviceDetailFragment.class,
                    DeviceDetailFragment.getParams(new ArrayList<>(responseBean.points_list_type_response.datas),
                            mDatas.get(mClickPosition),
                            mTvSecondValue.getText().toString(),
                            mSearchCondition));
        }
    }

    @Override
    public void onQueryTaskListFail(String code, String msg) {
        showContent();
        showToast(msg);
    }

    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean datas) {
        showContent();
        // An empty or incomplete response ends a running refresh or load-more as successful but
        // leaves the list unchanged. A load-more also steps the page back so the next attempt asks
        // for the same page again: if page 3 returns nothing, mCurrPage goes back to 2.
        if (datas == null || datas.points_list_device_response == null || datas.points_list_device_response.datas == null) {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(true);
            } else if (mSmartRefresh.getState() == RefreshState.Loading) {
                mSmartRefresh.finishLoadMore(true);
                mCurrPage--;
                mCurrPage = mCurrPage <= 0 ? 1 : mCurrPage;
            }
            return;
        }
        // A refresh replaces the rows and a load-more appends them; the first request from
        // initData runs with no gesture active, so it appends to the empty list.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(true);
            mAdapter.replaceData(datas.points_list_device_response.datas);
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore(true);
            mAdapter.addData(datas.points_list_device_response.datas);
        } else {
            mAdapter.addData(datas.points_list_device_response.datas);
        }
    }

    @Override
    public void onQueryDeviceListFail(String code, String msg) {
        showContent();
        showToast(msg);
        // A failed refresh keeps mCurrPage at 1, while a failed load-more rolls it back in the
        // same way as an empty response.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(false);
        } else if (mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore(false);
            mCurrPage--;
            mCurrPage = mCurrPage <= 0 ? 1 : mCurrPage;
        }
    }

    @Override
    protected void fillHeaderData() {
        if (mTvFirstValue != null && mParentItem != null) {
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_day));
            mTvFirstValue.setText(format.format(new Date(mParentItem.in_date)));
            // The second field shows the same one-day range as the query, for example
            // "day-nextday", and this text is passed on to the detail screen.
            mTvSecondValue.setText(format.format(new Date(mParentItem.in_date)) + "-" + format.format(new Date(mParentItem.in_date + 86400000L)));
            mTvThirdValue.setText(mParentItem.getOperateDesc());
            // "+" for an income parent item, "-" for any other type.
            mTvFourthValue.setText((mParentItem.isIncomeType() ? "+" : "-") + mParentItem.points + getString(R.string.reeiss_currency));

        }
    }

    /**
     * Used by onRefresh and onLoadMore, which both pass true, so the loading view is skipped
     * because the refresh layout shows its own progress. isToday falls back to 2 when there is no
     * condition or its mIsToday is 0.
     */
    private void requestDevciceList(boolean isRefresh) {
        if (mvpPresenter != null) {
            if (!isRefresh) {
                showLoading();
            }
            String startTime = mSearchCondition != null ? mSearchCondition.mStartTime : null;
            String endTime = mSearchCondition != null ? mSearchCondition.mEndTime : null;
            Integer isToday = mSearchCondition != null && mSearchCondition.mIsToday != 0 ? mSearchCondition.mIsToday : 2;
            Integer pointsType = mSearchCondition != null ? mSearchCondition.getPointsType() : null;
            Integer taskType = mSearchCondition != null ? mSearchCondition.getTaskType() : null;
            Integer deviceType = mSearchCondition != null ? mSearchCondition.getDeviceType() : null;
            mvpPresenter.queryPointsListByDevice(startTime, endTime, isToday, pointsType, taskType, deviceType, mPageSize, mCurrPage);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrPage = 1;
        requestDevciceList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mCurrPage++;
        requestDevciceList(true);
    }

    /**
     * The remaining QueryListView callbacks belong to queries this class does not issue, so they
     * do nothing here.
     */
    @Override
    public void onQueryPointsListSuccess(PointsListResponseBean responseBean) {

    }

    @Override
    public void onQueryPointsListFail(String code, String msg) {

    }

    @Override
    public void onQueryInfoSuccess(PointsListInfoResponseBean responseBean) {

    }

    @Override
    public void onQueryInfoFail(String code, String msg) {

    }

    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean responseBean) {

    }

    @Override
    public void onQueryCardAuthFail(String code, String msg) {

    }

    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse datas) {

    }

    @Override
    public void onGetProfitFail(String code, String msg) {

    }

}
