/*
 * Shows a paged, pull-to-refresh list of exchange records. Tapping a record with status 1 asks the
 * presenter to check the exchange password before another screen opens. initView turns on refresh
 * and load-more and sends the first request for page 1 through requestList, and the presenter
 * answers through the ExchangeRecordsView callbacks. Those callbacks read the refresh layout's
 * current state to decide whether a response replaces the rows, appends to them or fills the first
 * load. mCurrPage is stepped back when a load-more page comes back empty or fails.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter.ExchangeRecordsPresenter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.SetPayPwdSuccessFragment;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

public class ExchangeRecordsFragment extends BaseRecyclerFragment<ExchangeListResponseBean.ListItem, ExchangeRecordsPresenter> implements BaseQuickAdapter.OnItemClickListener, ExchangeRecordsView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_total)
    TextView mTvTotal;

    /**
     * Records asked for per page; every query sends this unchanged value.
     */
    private int mPageSize = 10;
    /**
     * One-based page index: onRefresh resets it to 1 and onLoadMore raises it before the request.
     * The list callbacks lower it again, never below 1, when a load-more yields nothing or fails,
     * so the next pull asks for the same page.
     */
    private int mCurrPage = 1;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.fragment_exchange_goodlist;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.exchange_records), true, -1, null);

        // Both gestures call back into this fragment, which is why each list callback has to
        // finish whichever gesture is running.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);

        // The first load is not silent, so the loading state stays until a list callback calls
        // showContent.
        requestList(false);
    }

    /**
     * isSilentRefresh is true for gesture-driven requests, where the refresh layout already shows
     * its own indicator. The page sent is whatever mCurrPage holds at call time, and nothing is
     * sent without a presenter.
     */
    private void requestList(boolean isSilentRefresh) {
        if (mvpPresenter != null) {
            if(!isSilentRefresh) {showLoading();}
            mvpPresenter.queryList(mPageSize, mCurrPage);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The list starts empty so the adapter exists before any response arrives; the total label
        // therefore first shows 0.
        mDatas = new ArrayList<>();
        mAdapter = new ExchangeRecordsAdapter(mDatas);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTvTotal.setText(String.format(getString(R.string.total_records_format),mDatas.size()));
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected ExchangeRecordsPresenter createPresenter() {
        return new ExchangeRecordsPresenter(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped record in mDatas by adapter position.
        ExchangeListResponseBean.ListItem item = mDatas.get(position);

        // Only status 1 triggers the check. Those are the rows the adapter draws with a count and
        // an arrow; statuses 0, 2 and 3 show a fixed label and no arrow.
        if(item.status == 1) {
            /** 去校验兑换密码 */
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            mvpPresenter.verifyPaypwd(item);
        }
    }

    @Override
    public void onQueryExchangeListSuccess(ExchangeListResponseBean responseBean) {
        // Ends the loading state of a non-silent request whatever the payload holds.
        showContent();
        if (responseBean != null && responseBean.exchange_list_response != null && responseBean.exchange_list_response.datas != null) {
            List<ExchangeListResponseBean.ListItem> tempDatas = responseBean.exchange_list_response.datas;
            // Runs only when no adapter exists yet. The response list itself becomes mDatas behind
            // a new adapter, and the label shows this page's size, not the server total.
            if (mAdapter == null) {
                if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                    mSmartRefresh.finishRefresh(true);
                } else if (mSmartRefresh.getState() == RefreshState.Loading) {
                    mSmartRefresh.finishLoadMore(true);
                }

                mDatas = tempDatas;
                mAdapter = new ExchangeRecordsAdapter(mDatas);
                mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                mTvTotal.setText(String.format(getString(R.string.total_records_format),mDatas.size()));
                mAdapter.setOnItemClickListener(this);
                mRecyclerview.setAdapter(mAdapter);
            } else {
                // With an adapter in place, the refresh state picks the action. A pull-to-refresh
                // replaces all rows with page 1, and a load-more appends the next page. A plain
                // request, such as the first load from initView where neither gesture is running,
                // appends to the empty list.
                if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                    mSmartRefresh.finishRefresh(true);
                    mAdapter.replaceData(tempDatas);
                } else if(mSmartRefresh.getState() == RefreshState.Loading) {
                    mSmartRefresh.finishLoadMore(true);
                    mAdapter.addData(tempDatas);
                } else {
                    mAdapter.addData(tempDatas);
                }

                // The label shows the server's total, not the rows loaded; for example, 10 rows on
                // screen with a total of 37 shows 37.
                updateTotalUI(responseBean.exchange_list_response.total);
            }
        } else {
            // For a null body or null data list, running gestures are still finished as successful
            // so their indicators close. A load-more's page is stepped back: asking for page 3 and
            // getting nothing returns mCurrPage to 2, so the next pull asks for 3 again.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(true);
            } else if(mSmartRefresh.getState() == RefreshState.Loading) {
                mSmartRefresh.finishLoadMore(true);

                mCurrPage--;
                if (mCurrPage <= 0) {mCurrPage = 1;}
            }
        }
    }

    /**
     * Writes the server total into the total-records format; the null check covers a call after
     * unbind has cleared mTvTotal.
     */
    private void updateTotalUI(long totalNum) {
        if (mTvTotal != null) {
            mTvTotal.setText(String.format(getString(R.string.total_records_format),totalNum));
        }
    }

    @Override
    public void onQueryExchangeListFail(String errorCode, String errorMsg) {
        // A failure finishes the running gesture as unsuccessful and steps back the page of a
        // failed load-more, as an empty page does. A failed refresh leaves mCurrPage at 1.
        showContent();
        showToast(errorMsg);
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(false);
        } else if(mSmartRefresh.getState() == RefreshState.Loading) {
            mSmartRefresh.finishLoadMore(false);

            mCurrPage--;
            if (mCurrPage <= 0) {mCurrPage = 1;}
        }
    }

    /**
     * Detail results are not used by this screen.
     */
    @Override
    public void onQueryExchangeDetailSuccess(ExchangeInfoResponseBean responseBean) {
    }

    @Override
    public void onQueryExchangeDetailFail(String errorCode, String errorMsg) {
    }

    /**
     * Receives the record tapped in onItemClick. A verify status of 2 opens SetPayPwdFrag, with
     * SetPayPwdSuccessFragment passed as its success screen. Any other status opens
     * VerifyPwdForExchangeRecordFrag for the record's exchange_id, unless the record has status 0,
     * 2 or 3. A null response or inner response opens nothing, but the loading state is still
     * cleared first.
     */
    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean responseBean, ExchangeListResponseBean.ListItem listItem) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        if (responseBean != null) {
            if (responseBean.getVerify_set_paypwd_response() != null) {
                if (responseBean.getVerify_set_paypwd_response().getStatus() == 2) {
                    /** 没有设置兑换密码需要设置 */
                    Bundle bundle = SetPayPwdFrag.getParams(SetPayPwdSuccessFragment.class, null);
                    startFragment(SetPayPwdFrag.class, bundle);
                } else {
                    // Records arriving from onItemClick have status 1, so they pass this check; it
                    // mirrors the statuses the adapter draws as plain labels.
                    if(!(listItem.status == 0 || listItem.status == 2 || listItem.status == 3)) {
                        Bundle bundle = VerifyPwdForExchangeRecordFrag.getParams(listItem.exchange_id);
                        startFragment(VerifyPwdForExchangeRecordFrag.class, bundle);
                    }
                }
            }
        }
    }

    @Override
    public void onVerifyPaypwdFail(String errorCode, String errorMsg) {
        // Ends the loading state set in onItemClick and shows the server message.
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before requesting; the failure and empty-page paths undo this.
        mCurrPage++;
        requestList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at the first page, and onQueryExchangeListSuccess then replaces
        // the rows.
        mCurrPage = 1;
        requestList(true);
    }

    /**
     * These image-code callbacks come with ExchangeRecordsView through GetImageCodeView and are
     * not used here.
     */
    @Override
    public void onGetImageCodeSuccess(GetImageCodeBeanResponse responseBean) {
    }

    @Override
    public void onGetImageCodeFail(String s, String s1) {
    }

    /**
     * Binds one record row: the icon, the name, the time from TimeUtil.formatByChineseNoYear, and
     * then either a status label or a count.
     */
    private static class ExchangeRecordsAdapter extends BaseQuickAdapter<ExchangeListResponseBean.ListItem, BaseViewHolder> {
        public ExchangeRecordsAdapter(@Nullable List<ExchangeListResponseBean.ListItem> data) {
            super(R.layout.item_exchange_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExchangeListResponseBean.ListItem item) {
            ImageView mIvIcon = helper.getView(R.id.iv_icon);
            // An empty url skips the image load.
            if(!StringUtils.isEmpty(item.url)) {
                Glide.with(mIvIcon.getContext())
                        .load(item.url)
                        .into(mIvIcon);
            }

            TextView mTvName = helper.getView(R.id.tv_name);
            mTvName.setText(item.p_name);

            TextView mTvTime = helper.getView(R.id.tv_time);
            mTvTime.setText(TimeUtil.formatByChineseNoYear(item.exchange_time));

            TextView mTvNumber = helper.getView(R.id.tv_number);

            // Statuses 0, 2 and 3 get a fixed label in color_nine with the arrow hidden. Every
            // other status shows the count in color_exchange with the arrow, and onItemClick acts
            // only on status 1 among these.
            if (item.status == 0 || item.status == 2 || item.status == 3) {
                String tipStr = "";
                if (item.status == 0) {
                    tipStr = "未发货";
                } else if (item.status == 2) {
                    tipStr = "已取消";
                } else {
                    tipStr = "审核中";
                }

                mTvNumber.setTextColor(mContext.getResources().getColor(R.color.color_nine));
                helper.getView(R.id.iv_arrow_right).setVisibility(View.GONE);
                mTvNumber.setText(tipStr);
            } else {
                // The count gets the R.string.zhang suffix, and only the number is drawn at twice
                // the size. For example, num 5 with a suffix of length k gives content of length
                // 1+k, so the span covers index 0 to 1, just the digit.
                String suffix = mTvNumber.getContext().getResources().getString(R.string.zhang);
                String content = item.num + suffix;
                SpannableString s = new SpannableString(content);
                s.setSpan(new RelativeSizeSpan(2.0f), 0, content.length() - suffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvNumber.setText(s);

                mTvNumber.setTextColor(mContext.getResources().getColor(R.color.color_exchange));
                helper.getView(R.id.iv_arrow_right).setVisibility(View.VISIBLE);
            }
        }
    }
}
