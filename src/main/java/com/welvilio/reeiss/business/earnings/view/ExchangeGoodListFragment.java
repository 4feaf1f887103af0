/*
 * Shows the list of goods that can be exchanged, with the user's point balance, and sends a tapped
 * good on to the next page. On each resume the list is reloaded through the presenter, which
 * replies through onQueryGoodListSuccess or onQueryGoodListFail. Both replies stop the
 * pull-to-refresh and load-more spinners, and a successful reply also replaces or appends rows and
 * redraws the balance. Tapping a row shows a loading state and asks the presenter to check the pay
 * password. That reply either sends the user to set a password or opens the order page or the
 * detail page for the good.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.business.earnings.adapter.ExchangeListAdapter;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.GoodPresenter;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeRecordsFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.SetPayPwdSuccessFragment;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.customView.StatusBarUtil;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import com.welvilio.reeiss.common.customView.MultiStateView;

public class ExchangeGoodListFragment extends BaseRecyclerFragment<GoodListResponseBean.ListItem, GoodPresenter> implements ExchangeListAdapter.OnExchangeClickListener, GoodView {

    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    @BindView(R.id.iv_backs)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitle;
    @BindView(R.id.tv_rights)
    TextView tvRight;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    private int mPageSize = 10;
    private int mCurrPage = 1;
    private UserInfoResponseBean mUserInfo;
    private int mNum;

    /**
     * Turns on both pull-to-refresh and load-more on the base class's refresh layout, then
     * installs listeners that forward both gestures to the presenter.
     */
    @Override
    public void initView() {
        super.initView();
        fullScreen(getActivity());
        showStatusDark(false);
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        setRefreshListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from any page opened here shows fresh
        // data; silent mode skips the loading overlay.
        requestExchangeList(true);
    }

    /**
     * When silent is false the loading view is shown first; if the presenter is null, nothing
     * happens at all.
     */
    private void requestExchangeList(boolean silent) {
        if (mvpPresenter != null) {
            if (!silent) {
                showLoading();
            }
            mvpPresenter.loadDataDeviceList();
        }
    }

    @Override
    public void initData() {
        super.initData();

        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        mDatas = new ArrayList<>();
        // The adapter is given the same list as mDatas, and this fragment registers itself so that
        // row taps reach onOnExchangeClick.
        mAdapter = new ExchangeListAdapter(mDatas);
        ((ExchangeListAdapter) mAdapter).setOnExchangeClickListener(this);

        getHeaderViewData();

        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerview.setAdapter(mAdapter);
    }

    /**
     * Moves the back icon, title and right-hand text below the status bar, then shows a zero
     * balance until the first list reply arrives.
     */
    private void getHeaderViewData() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        // A reported height of 0 falls back to 11dp, so with no status bar the title row sits
        // about 51dp from the top (11dp plus the 40dp gap below it).
        if (statusBarHeight == 0) {
            statusBarHeight = (int) ViewUtil.dp2px(mContext, 11);
        }
        int titleTop = statusBarHeight + (int) ViewUtil.dp2px(mContext, 40);
        setMarginTop(ivBack, titleTop);
        setMarginTop(tvTitle, titleTop);
        setMarginTop(tvRight, titleTop);

        setBalance(0);
    }

    /**
     * Only views whose layout params carry margins are changed; a null view or plain LayoutParams
     * leaves the layout as it is. Setting the params back makes the view lay itself out again.
     */
    private void setMarginTop(View view, int topMargin) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.topMargin = topMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private void setBalance(long sumPoints) {
        if (mTvBalance == null) return;
        String balance = sumPoints + getString(R.string.reeiss_currency);
        SpannableString spannableString = new SpannableString(balance);
        // The larger size covers index 0 up to, but not including, the last character, so for 1200
        // points only the final character of the text keeps the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(mContext, 25), false), 0, balance.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(spannableString);
    }

    @Override
    protected GoodPresenter createPresenter() {
        return new GoodPresenter(this,mContext);
    }

    @Override
    public void onOnExchangeClick(int position, GoodListResponseBean.ListItem item) {
        mNum = item.num;
        // State 4 is set while verifying and reset to 0 when the verification replies.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The reply comes back through onVerifyPaypwdSuccess or onVerifyPaypwdFail, and each of
        // them puts the view back into the content state.
        mvpPresenter.verifyPaypwd(item);
    }

    @Override
    public void onQueryGoodListSuccess(GoodListResponseBean data) {
        showContent();
        // A reply without the nested list still stops the spinners, but leaves the rows and the
        // balance as they were.
        if (data == null || data.good_list_response == null || data.good_list_response.datas == null) {
            setRefreshFinish();
            return;
        }
        // The presenter's static page index decides the mode: on page 1 the rows are replaced, and
        // on any later page the new rows are appended to those already shown.
        if (GoodPresenter.pageIndex == 1) {
            mAdapter.setNewData(data.good_list_response.datas);
        } else {
            mAdapter.addData(data.good_list_response.datas);
        }
        setRefreshFinish();

        // The balance comes from the same reply, so it is redrawn with every page that loads.
        setBalance(data.good_list_response.points);
    }

    private void setRefreshListener() {
        // Pull-to-refresh reuses the call made in onResume, while pulling up asks the presenter
        // for the next page; both end in the list callbacks, which close the spinners.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mvpPresenter.loadDataDeviceList();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mvpPresenter.loadMoreDeviceList();
            }
        });
    }

    public void setRefreshFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }

    /**
     * Passing false tells the refresh layout that the load failed, so it ends in its failure state
     * rather than its success state.
     */
    public void setRefreshFailFinish() {
        if (mSmartRefresh != null) {
            mSmartRefresh.finishLoadMore(false);
            mSmartRefresh.finishRefresh(false);
        }
    }

    @Override
    public void onQueryGoodListFail(String code, String msg) {
        // Content is shown again before the toast, so a loading view started by
        // requestExchangeList does not stay on screen.
        showContent();
        showToast(msg);
        setRefreshFailFinish();
    }

    // 鉴权支付密码状态
    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean data, GoodListResponseBean.ListItem item) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // A missing body returns after the loading state has already been cleared, so the user
        // simply stays on the list.
        if (data == null || data.getVerify_set_paypwd_response() == null) return;
        int status = data.getVerify_set_paypwd_response().getStatus();
        if (status == 2) { // 去设置支付密码
            // The setup page is handed SetPayPwdSuccessFragment as the page to open afterwards;
            // the tapped good is not passed on.
            startFragment(SetPayPwdFrag.class, SetPayPwdFrag.getParams(SetPayPwdSuccessFragment.class, null));
        } else {    // 去兑换
            // A good whose name equals the R.string.Rma text is marked TYPE_R_MA and goes straight
            // to the order page; any other good opens its detail page first.
            if (getString(R.string.Rma).equals(item.p_name)) {
                item.isRmaExchangeType = (getString(R.string.Rma).equals(item.p_name)) ? GoodListResponseBean.ListItem.TYPE_R_MA : 1;
                startFragment(ExchangeOrderListFragment.class, ExchangeOrderListFragment.getParams(item));
            } else {
                startFragment(ExchangeGoodDetailFragment.class, ExchangeGoodDetailFragment.getParams(item));
            }
        }
    }

    @Override
    public void onVerifyPaypwdFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
    }

    @Override
    public void onVerifyValidRnumSuccess(VerifyValidNumResponseBean data, GoodListResponseBean.ListItem item) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Resets the loading state the same way as the pay-password reply; an empty or missing
        // rnum stops here with the please_redeem_now prompt.
        if (data == null || data.getVerify_valid_rnum_response() == null) return;
        String rnumStatus = data.getVerify_valid_rnum_response().getRnum();
        if (StringUtils.isEmpty(rnumStatus)) {
            showToast(getString(R.string.please_redeem_now));
            return;
        }
        // The rnum is written onto the item itself before it is bundled, so the order page reads
        // it as its repair number and refuses count changes.
        item.rnum = rnumStatus;
        item.isRmaExchangeType = getString(R.string.Rma).equals(item.p_name) ? GoodListResponseBean.ListItem.TYPE_R_MA : 1;
        startFragment(ExchangeOrderListFragment.class, ExchangeOrderListFragment.getParams(item));
    }

    /**
     * The back icon pops this page, and the right-hand text opens the exchange records list.
     */
    @OnClick({R.id.iv_backs, R.id.tv_rights})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_backs:
                popBackStack();
                break;
            case R.id.tv_rights:
                startFragment(ExchangeRecordsFragment.class);
                break;
        }
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.exchange_goodlist_fragment;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }
}
