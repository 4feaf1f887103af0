/*
 * Drives the earnings screen: it shows the user's portrait, nickname and cached counts, today's
 * and yesterday's points, a summary of recent records and a list of points entries, and routes
 * taps to detail, query and exchange screens. Views are bound by ButterKnife, and data comes
 * through EarningsPresenter, whose replies land in the EarningsView callbacks here and switch the
 * MultiStateView between loading and content. Start-up and pull-to-refresh both request the points
 * list and the user info; the user info reply is saved to GlobalDataManager and announced with a
 * sticky MessageWrap(21). The exchange button fires two requests at once, and checkExchange picks
 * the next screen only after both replies are in, using the flags and card-auth reply shared with
 * those callbacks.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.banner.BannerPager;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.adapter.EarningHomeAdapter;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.earnings.model.PointsListDeviceResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListInfoResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListRequestBean;
import com.welvilio.reeiss.business.earnings.model.PointsListResponseBean;
import com.welvilio.reeiss.business.earnings.model.PointsListTypeResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.EarningsPresenter;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.BankCardInfoFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialStateFragment;
import com.welvilio.reeiss.common.customView.AppBarStateChangeListener;
import com.welvilio.reeiss.common.customView.ShapImageView;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.AntiShake;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * desc   : 收益
 */
public class EarningsFragment extends BaseFrameFragment<EarningsPresenter> implements View.OnClickListener
        , EarningsView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    /**
     * Card-auth reply for the current exchange click; doClick sets it to null and
     * onQueryCardAuthSuccess fills it, so non-null means this click's reply has arrived.
     */
    private QueryCardAuthResponseBean.QueryCardAuthResponse cardAuthResponse;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.cl_earns_my)
    ConstraintLayout mClEarnsMy;
    @BindView(R.id.iv_portrait)
    ShapImageView mIvPortrait;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.tv_today_earns)
    TextView mTvTodayEarns;
    @BindView(R.id.tv_box)
    TextView mTvBox;
    @BindView(R.id.tv_original)
    TextView mTvOriginal;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_today_earns_hint)
    TextView mTvTodayEarnsHint;
    @BindView(R.id.tv_last_30_notes)
    TextView mTvLast30Notes;
    @BindView(R.id.tv_income_in_last_30_notes)
    TextView mTvIncomeInLast30Notes;
    @BindView(R.id.tv_expenditure_in_last_30_notes)
    TextView mTvExpenditureInLast30Notes;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.banner_page)
    BannerPager mBannerPage;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    Unbinder unbinder;
    /**
     * Set to 2 when the app bar is fully expanded and to 1 when it is fully collapsed;
     * intermediate states leave it unchanged.
     */
    private int mFlag; // 当前AppartLayout的状态
    private EarningHomeAdapter mAdapter;
    /**
     * Latest user info, taken from the GlobalDataManager cache in onResume and when event 22
     * arrives, or straight from a fresh reply in onGetUserInfoSuccess.
     */
    private UserInfoResponseBean mUserInfo;
    /**
     * Every bound click in doClick passes through this first and is dropped when check() returns
     * true.
     */
    private AntiShake antiShake = new AntiShake();
    //“进入换货”是否被点击
    private volatile boolean isLoadingExchange = false;
    /**
     * True from an exchange click until checkExchange acts on it or either of the two requests
     * fails.
     */
    private volatile boolean isGotoExchange = false;
    /**
     * Copies of card_auth and sub_card_auth from the user info; jumpAuthShow uses the pair to
     * choose the screen.
     */
    private int mParentState;
    private int mChildState;

    public static EarningsFragment newInstance() {
        return new EarningsFragment();
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_earnings;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // The base class sets up the views before this runs, so the bound fields and mvpPresenter
        // are used after this call.
        super.initView();
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setOnRefreshListener(this);
        // false shows the loading state; the points list reply or its failure returns it to
        // content.
        requestPointsList(false);
        // Both amounts start at zero and are overwritten once onQueryPointsListSuccess runs.
        setTodayEarns(0);//今日收益
        setBalance(0);//昨日结余
        // Replaces the listener set just above with an anonymous one that sends the same two
        // requests as onRefresh.
        setOnRefresh();
        requestUserInfo();//用户信息
        mBannerPage.setVisibility(View.GONE);
    }

    public void setOnRefresh() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestPointsList(true);
                requestUserInfo();
            }
        });

    }

    private void requestPointsList(boolean fromRefresh) {
        if (null != mvpPresenter) {
            if (!fromRefresh) {
                showLoading();
            }
            // Sends null for all five filters and fixed values 30 and 1 for the last two
            // arguments; the reply arrives in onQueryPointsListSuccess or onQueryPointsListFail.
            mvpPresenter.queryPointsList(null, null,
                    null, null, null, 30, 1);
        }
    }

    /**
     * 动态设置主顶部间距
     *
     * @param top
     * @param left
     * @param right
     */
    public void setHeaderMargin(int top, int left, int right) {
        // Copies the header's current layout params so other settings stay as they are and only
        // the three margins change; the values are given in dp and converted to pixels here.
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(mClEarnsMy.getLayoutParams());
        lp.topMargin = MobileSystemUtil.dp2Px(mContext, top);
        lp.leftMargin = MobileSystemUtil.dp2Px(mContext, left);
        lp.rightMargin = MobileSystemUtil.dp2Px(mContext, right);
        mClEarnsMy.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取缓存的值
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        updateTopView();
    }

    //更新顶部界面
    private void updateTopView() {
        // mIvPortrait is null when the views are not bound, and then the header is left alone; the
        // else branch shows zero counts only when the views are bound.
        if (mUserInfo != null && mUserInfo.user_info_response != null && mIvPortrait != null) {
            UserInfoResponseBean.UserInfoResponse userInfoResponse = mUserInfo.user_info_response;
            mIvPortrait.setShape(ShapImageView.SHAPE_CIRCLE);
            // Glide ties the load to this fragment's lifecycle and shows default_portrait if the
            // photo fails to load.
            Glide.with(this).load(userInfoResponse.photo).fitCenter().error(R.drawable.default_portrait).into(mIvPortrait);
            String nickName_value = userInfoResponse.nickname;
            mTvUsername.setText(nickName_value);

            // The box and reeiss counts come from GlobalDataManager, not from the user info reply,
            // and each is shown before its suffix string.
            long boxCount = GlobalDataManager.getInstance().getBoxCount();
            long reeissCount = GlobalDataManager.getInstance().getReeissCount();
            mTvOriginal.setText(reeissCount + getString(R.string.original_lastmail));
            mTvBox.setText(boxCount + getString(R.string.box_lastmail));
            // The app bar listener is attached only after user info is present, so until then the
            // header keeps its initial background and margins.
            setScrollLienter();

        } else {
            if (null != mTvOriginal) {
                mTvOriginal.setText(0 + getString(R.string.original_lastmail));
                mTvBox.setText(0 + getString(R.string.box_lastmail));
            }

        }
    }

    private void setScrollLienter() {
        AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener();
        appBarStateChangeListener.setOnStateChangedListener(new AppBarStateChangeListener.OnStateChangedListener() {
            @Override
            public void onExpanded(int currentState) {
                Log.i(TAG, "onExpanded=" + currentState);

                // Expanded: header background with a 40 dp top margin; collapsed below uses a
                // white shape and a 20 dp top margin, both with 10 dp sides.
                mFlag = 2;
                mAppBarLayout.setBackgroundResource(R.drawable.bg_header_earnings);
                setHeaderMargin(40, 10, 10);
            }

            @Override
            public void onCollapsed(int currentState) {
                Log.i(TAG, "onCollapsed=" + currentState);

                mFlag = 1;
                mAppBarLayout.setBackgroundResource(R.drawable.shape_rangle_white);
                setHeaderMargin(20, 10, 10);
            }

            @Override
            public void onInternediateFromExpand(int currentState) {
                Log.i(TAG, "onInternediateFromExpand=" + currentState);

            }

            @Override
            public void onInternediateFromCollapsed(int currentState) {
                Log.i(TAG, "onInternediateFromCollapsed=" + currentState);

            }

            @Override
            public void onInternediate(int currentState) {
                Log.i(TAG, "onInternediate=" + currentState);
                // In the middle of a scroll the header background is restored, but the margins
                // keep their last expanded or collapsed values.
                mAppBarLayout.setBackgroundResource(R.drawable.bg_header_earnings);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
    }


    private void setTodayEarns(long todayEarns) {
        if (null == mTvTodayEarns) {
            return;
        }
        // The text is the number followed by the currency string; for example 120 with a suffix of
        // length n gives 3 + n characters.
        String text = todayEarns + getString(R.string.reeiss_currency);
        SpannableString spannableString = new SpannableString(text);
        // The span runs from 0 to length − 1, so every character but the last is drawn at 24 sp;
        // the false flag means the size is in pixels, which is why sp2px converts it first.
        spannableString.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(mContext, 24), false), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTodayEarns.setText(spannableString);
    }


    private void setBalance(long balance) {
        if (null == mTvBalance) {
            return;
        }
        // Same layout as setTodayEarns, used for yesterday's points.
        String text = balance + getString(R.string.reeiss_currency);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan((int) ViewUtil.sp2px(mContext, 24), false), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(spannableString);
    }

    @Override
    public void initData() {
        super.initData();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; onQueryPointsListSuccess fills it with replaceData.
        mAdapter = new EarningHomeAdapter(new ArrayList());
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);

        // The three summary texts show zero until the points list reply arrives.
        setLast30Notes(0);
        setIncomeInLast30Notes(0);
        setExpenditureInLast30Notes(0);
    }

    private void setIncomeInLast30Notes(long income) {
        if (null == mTvIncomeInLast30Notes)
            return;
        String income_money = getString(R.string.income);
        String currency = getString(R.string.reeiss_currency);
        // Produces the income label, then " +", the amount and the currency, for example label + "
        // +50" + currency.
        mTvIncomeInLast30Notes.setText(income_money + " +" + income + currency);
    }

    private void setLast30Notes(long total) {
        if (null == mTvLast30Notes) {
            return;
        }
        // The format string comes from resources and receives the total record count as its only
        // argument.
        String text = String.format(getString(R.string.last_30_records_format), total);
        mTvLast30Notes.setText(text);
    }

    private void setExpenditureInLast30Notes(long expenditure) {
        if (null == mTvExpenditureInLast30Notes) {
            return;
        }
        // Positive amounts are negated so that a minus sign always shows.
        if (expenditure > 0) {
            expenditure = 0 - expenditure;
        }
        String paym = getString(R.string.expenditure);
        String currency = getString(R.string.reeiss_currency);
        String text = "";
        // Trace: 0 gives label + " -0" + currency; 50 becomes −50 and gives label + " -50" +
        // currency; an input of −50 is left as it is and gives the same text.
        text = (expenditure == 0 ? (paym + " -" + expenditure + currency)
                : paym + " " + expenditure + currency);
        mTvExpenditureInLast30Notes.setText(text);
    }

    @Override
    protected EarningsPresenter createPresenter() {
        return new EarningsPresenter(this, mContext);
    }

    @OnClick({R.id.iv_portrait, R.id.tv_advanced_query, R.id.tv_exchange, R.id.tv_today_earns, R.id.tv_today_earns_hint})
    void doClick(View v) {
        if (antiShake.check())
            return;
        switch (v.getId()) {
            //用户个人信息
            case R.id.iv_portrait:
                // Posts a sticky event with code 2, which other screens pick up.
                MessageWrap messageWrap = new MessageWrap(2);
                EventBusUtils.postSticky(messageWrap);
                break;
            case R.id.tv_advanced_query:
                SingleFragmentActivity.launch(mContext, AdvancedQueryFrag.class);
                break;
            case R.id.tv_exchange:
                // Guards against a second click while the two exchange requests are in flight. The
                // flag is cleared in checkExchange after both replies arrive, or when either request fails.
                if ((!isGotoExchange)) {
                    showLoading();
                    // Clears both halves of the check so that replies left over from earlier
                    // requests can't satisfy checkExchange for this click.
                    isLoadingExchange = false;
                    cardAuthResponse = null;
                    isGotoExchange = true;
                    // Both requests go out together and may reply in either order; checkExchange
                    // waits for both.
                    requestUserInfo();
                    mvpPresenter.queryCardAuth();
                }

                break;
            case R.id.tv_today_earns:
            case R.id.tv_today_earns_hint:
                if (null == mvpPresenter) {
                    return;
                }
                showLoading();
                // Asks for income entries from the device points list; the reply opens
                // TodaysTaskDetailFragment in onQueryDeviceListSuccess, or shows a toast on
                // failure.
                mvpPresenter.queryPointsListByDevice(null, null,
                        1, PointsListRequestBean.PointsListRequest.POINTS_TYPE_INCOME, null, null,
                        10, 1);
                break;
        }
    }


    @Override
    public void onQueryPointsListSuccess(PointsListResponseBean pointsListResponseBean) {
        // Ends both the loading state and any pull-to-refresh animation before the null checks, so
        // an empty reply still leaves the screen usable.
        showContent();
        if (null != mSmartRefresh) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }

        if (null == pointsListResponseBean
                || null == pointsListResponseBean.points_list_response
                || pointsListResponseBean.points_list_response.datas == null) {
            return;
        }
        PointsListResponseBean.PointsListResponse pointsListResponse = pointsListResponseBean.points_list_response;
        List<PointsListResponseBean.ListItem> data = pointsListResponse.datas;
        // The header amounts and the summary are updated even when datas is empty.
        setTodayEarns(pointsListResponse.today_points);
        setBalance(pointsListResponse.yesterday_points);
        setLast30Notes(pointsListResponse.total);
        setIncomeInLast30Notes(pointsListResponse.in_come);
        setExpenditureInLast30Notes(pointsListResponse.out_come);

        // An empty list returns before replaceData, so the rows already shown stay on screen.
        if (data.isEmpty()) {
            return;
        }
        if (null == mAdapter) {
            return;
        }
        mAdapter.replaceData(data);
    }

    @Override
    public void onReceiveStickyEvent(MessageWrap messageWrap) {
        if (messageWrap != null && (messageWrap.getCode() == 22 || messageWrap.getCode() == 23 || messageWrap.getCode() == 27)) {
            int code = messageWrap.getCode();
            // Code 23 passes the check but matches no case; 27 (a bank card was certified) reloads
            // the user info.
            if (code != 27) {
                switch (code) {
                    case 22:
                        // Code 22 rereads the cached user info without a network call.
                        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                        updateTopView();
                        break;
                }
            } else {
                requestUserInfo();//用户信息
            }

        }
    }

    @Override
    public void onQueryPointsListFail(String error_code, String error_msg) {
        showContent();
        showToast(error_msg);
        if (null != mSmartRefresh) {
            // Passing false ends the refresh and load-more animations as failed.
            mSmartRefresh.finishRefresh(false);
            mSmartRefresh.finishLoadMore(false);
        }
    }


    @Override
    public void onQueryCardAuthFail(String error_code, String error_msg) {
        showContent();
        // Clearing the flag lets a later exchange click start over; a user info reply that comes
        // in afterwards no longer arms isLoadingExchange.
        isGotoExchange = false;
    }

    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean queryCardAuthResponseBean) {
        if (null == queryCardAuthResponseBean
                || null == queryCardAuthResponseBean.query_card_auth_response) {
            return;
        }
        // The reply is stored before checkExchange, which moves on only if the user info half has
        // also arrived; otherwise the later user info reply calls it again.
        cardAuthResponse = queryCardAuthResponseBean.query_card_auth_response;
        checkExchange();
    }


    @Override
    public void onGetUserInfoSuccess(UserInfoResponseBean userInfoResponseBean) {
        // This reply also comes from start-up, refresh and event 27, not only from exchange
        // clicks.
        showContent();
        if (userInfoResponseBean == null
                || userInfoResponseBean.user_info_response == null) {
            return;
        }
        mUserInfo = userInfoResponseBean;
        // card_auth and sub_card_auth are copied here; checkExchange reads them again from the
        // cache before using them.
        mParentState = mUserInfo.user_info_response.card_auth;
        mChildState = mUserInfo.user_info_response.sub_card_auth;

        //保存用户信息
        GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
        updateTopView();//更新顶部
        //将消息传递给主页面
        EventBusUtils.postSticky(new MessageWrap(21));
        // Only a pending exchange click arms this flag, so routine refreshes don't lead to a jump.
        if (isGotoExchange) {
            isLoadingExchange = true;
        }
        checkExchange();
    }

    /**
     * “进入换货”检查
     */
    private synchronized void checkExchange() {
        LogUtil.d(TAG, "checkExchange=" + isGotoExchange);
        LogUtil.d(TAG, "isLoadingExchange=" + isLoadingExchange);
        //“进入换货”是否被点击
        if (isGotoExchange) {
            //各自异步请求完成标志位
            if (isLoadingExchange && cardAuthResponse != null) {
                //恢复为原来设置
                showContent();
                // Both flags are reset before jumping, so later replies return here without
                // opening a second screen.
                isGotoExchange = false;
                isLoadingExchange = false;
                // Reads the cache that onGetUserInfoSuccess has just written; the request that set
                // isLoadingExchange always saved it first.
                mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                mParentState = mUserInfo.user_info_response.card_auth;
                mChildState = mUserInfo.user_info_response.sub_card_auth;
                // cardAuthResponse is cleared on each click, so it comes from this click's
                // card-auth reply.
                jumpAuthShow(cardAuthResponse, mParentState, mChildState);
            }
        }
    }

    /**
     * @param cardAuthResponse 用户的审核类型─表示是哪一级审核不通过
     * @param parentState      父审核类型
     * @param childState       子类型审核类
     */
    public void jumpAuthShow(QueryCardAuthResponseBean.QueryCardAuthResponse cardAuthResponse,
                             int parentState, int childState) {
        // Four outcomes: uncertified with child state 3 fetches a serial number, in-audit with 4
        // shows the audit state, certified with 4 depends on the card-auth type, and every other
        // pair opens NotFinancialForExchangeFrag.
        if (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_UNCERTIFIED && childState == 3) {
            mvpPresenter.getTranceId();// opened in onGetTranceIDSuccess with the serial number the bank check needs
        } else if (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT
                && childState == 4) {//跳转审核失败提示
            SingleFragmentActivity.launch(mContext, FinancialStateFragment.class,
                    FinancialStateFragment.getParams
                            (FinancialStateFragment.STATE_THROUGH_AUDITING, cardAuthResponse));

        } else if (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_CERTIFIED
                && childState == 4) {
            // Type 3 opens the exchange goods list, types 1 and 2 show different refusal toasts,
            // and any other type does nothing.
            if (cardAuthResponse.getType() == 3) {
                SingleFragmentActivity.launch(mContext, ExchangeGoodListFragment.class);
            } else if (cardAuthResponse.getType() == 1) {
                ToastUtils.show(mContext, R.string.no_exchange_permission);
            } else if (cardAuthResponse.getType() == 2) {
                ToastUtils.show(mContext, R.string.no_exchange_age_limit);
            }
        } else {
            SingleFragmentActivity.launch(mContext, NotFinancialForExchangeFrag.class);
        }
    }

    @Override
    public void onQueryInfoSuccess(PointsListInfoResponseBean pointsListInfoResponseBean) {

    }

    @Override
    public void onQueryInfoFail(String error_code, String error_msg) {

    }


    @Override
    public void onQueryDeviceListSuccess(PointsListDeviceResponseBean bean) {
        showContent();
        if (bean == null
                || bean.points_list_device_response == null
                || bean.points_list_device_response.datas == null) {
            return;
        }
        // Search condition for today's income on all entries; mIsToday = 1 marks it as today's
        // query for the detail screen.
        AdvancedSearchResult.SearchCondition params = new AdvancedSearchResult.SearchCondition(null, null,
                getString(R.string.income), getString(R.string.all), getString(R.string.all));
        params.mIsToday = 1;
        // The rows are copied into a new ArrayList, so clearing datas below doesn't empty the list
        // that was passed.
        SingleFragmentActivity.launch(mContext, TodaysTaskDetailFragment.class
                , TodaysTaskDetailFragment.getParams(
                        new ArrayList<>(bean.points_list_device_response.datas), null, null, params));

        bean.points_list_device_response.datas.clear();
        if (null != mSmartRefresh) {
            mSmartRefresh.finishLoadMore();
            mSmartRefresh.finishRefresh();
        }
    }


    @Override
    public void onQueryDeviceListFail(String error_code, String error_msg) {
        // Failure only returns to content and shows the server message; nothing is opened.
        showContent();
        showToast(error_msg);
    }

    private void showLoading() {
        // View state 4 is the loading state and 0 is the content state. Every reply path returns
        // to content, but card-auth success replies rely on checkExchange to do so.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void showContent() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The item is looked up in the adapter's own data at the clicked position; only
        // task-income entries open a detail screen, and all other types are ignored.
        Object obj = adapter.getData().get(position);
        if (obj instanceof PointsListResponseBean.ListItem) {
            PointsListResponseBean.ListItem listItem = (PointsListResponseBean.ListItem) obj;
            if (listItem.type == PointsListResponseBean.ListItem.TYPE_TASK_INCOME) {
                //换货任务查看详情跳转
                SingleFragmentActivity.launch(mContext, QueryResultMainDetailFragment.class,
                        QueryResultMainDetailFragment.getParams(QueryResultMainDetailFragment.TYPE_EARNINGS_MAIN_DETAIL, null, listItem));
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // true skips the loading state while the pull indicator is showing; the points list
        // callbacks finish the refresh.
        requestPointsList(true);
        requestUserInfo();
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        if (null != mvpPresenter) {
            // The reply goes to onGetUserInfoSuccess or onGetUserInfoFail, and both of them end
            // the loading state.
            mvpPresenter.sendUserInfoRequest();
        }
    }

    @Override
    public void onGetUserInfoFail(String error_code, String error_msg) {
        showContent();
        // Clears the pending exchange so the user can tap again after the error toast.
        isGotoExchange = false;
        showToast(error_msg);
    }

    @Override
    public void onGetTranceIDSuccess(TranceIDResponseBean tranceIDResponseBean) {
        // Opens the bank card screen with only the serial number from the reply; the other four
        // parameters are null.
        SingleFragmentActivity.launch(mContext, BankCardInfoFragment.class, BankCardInfoFragment.getParams(null, null, null, null,
                tranceIDResponseBean.getGet_tranceID_response().getTranceID()));
    }

    @Override
    public void onGetTranceIDFail(String error_code, String error_msg) {
        // No screen is opened; the exchange flags were already reset in checkExchange before this
        // request was sent.
        showToast(error_msg);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("EarningsFragment", "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // Refreshes the banner each time the fragment becomes visible, even though initView hides
        // the banner.
        if (!hidden) {
            mBannerPage.refresh();
        }
    }

    @Override
    public void onQueryTaskListFail(String error_code, String error_msg) {
    }

    @Override
    public void onGetProfitSuccess(GetProfitBeanResponse getProfitBeanResponse) {
    }

    @Override
    public void onGetProfitFail(String error_code, String error_msg) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onQueryTaskListSuccess(PointsListTypeResponseBean pointsListTypeResponseBean) {
    }

}
