/*
 * Shows the personal-center screen: a header with portrait, nickname and device counts above a
 * fixed list of nine option rows, and sends taps on those rows to other screens. User info is read
 * from GlobalDataManager at setup and on resume. It is fetched again through MyPresenter on
 * pull-down, on some sticky events and when the certification row is tapped. Each successful fetch
 * is saved back globally, redraws the header and the certification row, and posts a sticky event.
 * The certification and exchange-records rows share one flow that ends in jumpAuthShow, which
 * picks a screen from the saved card_auth and sub_card_auth states and from which row was tapped.
 */
package com.welvilio.reeiss.business.personalcenter.main.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.base.opstions.OptionsRecyclerAdapter;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeRecordsFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.BankCardInfoFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialCertificationFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.FinancialStateFragment;
import com.welvilio.reeiss.business.personalcenter.main.presenter.MyPresenter;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.MessageCenterFragment;
import com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit.BoxMobileTrafficLimitFrag;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.PersonalDataFragment;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.SecuritySettingFragment;
import com.welvilio.reeiss.business.personalcenter.systemsetting.view.SystemSettingFragment;
import com.welvilio.reeiss.business.personalcenter.thirdparty.view.ThirdPartFragment;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.customView.ShapImageView;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click listener, MyView and refresh listener, so presenter replies and UI
 * events all land on this one object.
 */
public class NewMyFragment extends BaseRecyclerFragment<OptionBean, MyPresenter> implements BaseQuickAdapter.OnItemClickListener,
        MyView, OnRefreshListener {

    private UserInfoResponseBean mUserInfo;
    private ShapImageView mIvPortrait;
    /**
     * Set in getHeaderView. fillUpHeaderForUserInfo does nothing while it is still null.
     */
    private TextView mTvName;
    private int mParentState;//金融认证状态
    private int mChildState;//金融认证子状态
    /**
     * 1 means row 6 was tapped and 2 means row 7. jumpAuthShow reads it only to choose between the
     * certified-state screen and exchange records.
     */
    private int isIndentityOrExchange;//判断兑换记录和认证金融认证来源
    private TextView mTvDevices;

    public static NewMyFragment newInstance() {
        return new NewMyFragment();
    }

    @Override
    public void initView() {
        super.initView();
        mSmartRefresh.setEnableRefresh(true);//允许下拉刷新
        mSmartRefresh.setOnRefreshListener(this);//监听下拉刷新
    }

    @Override
    public void initData() {
        super.initData();
        // This may be null, or may lack user_info_response, when nothing has been saved yet. The
        // rows below then fall back to an empty account name and an unauthorized certification
        // label.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        mDatas = new ArrayList<>();
        String username = "";
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            username = mUserInfo.user_info_response.username;
        }
        OptionBean optionBean ;
        // The order of these rows fixes the indices that onItemClick (cases 1–8) and
        // updateUIForRefresh (index 6) depend on. Inserting or moving a row means changing both.
        optionBean = new OptionBean(R.drawable.login_user, "账        号", username, false);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);
        optionBean = new OptionBean(R.drawable.message_center, getString(R.string.message_center), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);
        optionBean = new OptionBean(R.drawable.personal_data, getString(R.string.personal_data), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);
        optionBean = new OptionBean(R.drawable.security_setting, getString(R.string.security_setting), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);
        optionBean = new OptionBean(R.drawable.third_party_authorization, getString(R.string.third_party_authorization), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);

        optionBean = new OptionBean(R.drawable.system_setup, getString(R.string.system_setup), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);

        // Index 6. Its right-hand text is derived from card_auth, and it is the only row rebuilt
        // after a refresh.
        mDatas.add(getFinancialCertification(mUserInfo));
        optionBean = new OptionBean(R.drawable.exchange_records, getString(R.string.exchange_records), true);
        optionBean.mIsShowBottomLine = true;
        mDatas.add(optionBean);
        // The last row is the only one left without mIsShowBottomLine set to true here.
        optionBean = new OptionBean(R.drawable.box_mobile_traffic_limit, getString(R.string.box_mobile_traffic_limit), true);
        mDatas.add(optionBean);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new NewMyAdapter(mDatas);
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
        // The header is not part of mDatas, so the option rows keep their data indices 0–8.
        mAdapter.addHeaderView(getHeaderView(mUserInfo));
    }

    /**
     * Maps card_auth to a status label: the three known constants give unauthorized, in review or
     * authenticated, and any other value leaves the label empty. Missing user info is shown as
     * unauthorized rather than empty.
     */
    private OptionBean getFinancialCertification(UserInfoResponseBean mUserInfo) {
        OptionBean optionBean;
        if ((mUserInfo != null) && (mUserInfo.user_info_response != null)) {
            String apply = "";
            switch (mUserInfo.user_info_response.card_auth) {
                case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_UNCERTIFIED:
                    apply = getString(R.string.unauthorized);
                    break;
                case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT:
                    apply = getString(R.string.in_review);
                    break;
                case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_CERTIFIED:
                    apply = getString(R.string.authenticated);
                    break;

                default:
                    break;
            }
            optionBean = new OptionBean(R.drawable.financial_certification, getString(R.string.financial_certification),apply, true);
            optionBean.mIsShowBottomLine = true;
        } else {
            optionBean = new OptionBean(R.drawable.financial_certification, getString(R.string.financial_certification),getString(R.string.unauthorized), true);
            optionBean.mIsShowBottomLine = true;
        }
        return optionBean;
    }

    /**
     * 获取header
     * @param userInfo
     * @return
     */
    private View getHeaderView(UserInfoResponseBean userInfo) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container. mTvName must be assigned before fillUpHeaderForUserInfo runs, or the nickname
        // and portrait are skipped.
        View view = getLayoutInflater().inflate(R.layout.layout_header_new_my, null, false);
        mIvPortrait = view.findViewById(R.id.iv_portrait);
        mIvPortrait.setShape(ShapImageView.SHAPE_CIRCLE);
        mTvName = view.findViewById(R.id.tv_name);
        mTvDevices = view.findViewById(R.id.tv_devices);
        fillUpHeaderForUserInfo(userInfo);
        // The counts are read only when the header is built. updateUIForRefresh never touches
        // mTvDevices, so later fetches in this class do not update them.
        long boxCount = GlobalDataManager.getInstance().getBoxCount();
        long stickCount = GlobalDataManager.getInstance().getReeissCount();
        String content = String.format(getString(R.string.mine_device_count_format), boxCount, stickCount);
        mTvDevices.setText(content);
        return view;
    }

    /**
     * 填充用户信息到Header中
     * @param userInfo
     */
    private void fillUpHeaderForUserInfo(UserInfoResponseBean userInfo) {
        if (userInfo != null && userInfo.user_info_response != null && mTvName != null) {
            UserInfoResponseBean.UserInfoResponse user = userInfo.user_info_response;
            // Glide falls back to default_portrait when the photo cannot be loaded.
            Glide.with(mContext)
                    .load(user.photo)
                    .error(R.drawable.default_portrait)
                    .into(mIvPortrait);
            mTvName.setText(user.nickname);
        }
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this, mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新获取userInfo
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        // Picks up user info saved elsewhere since the last visit. The update is skipped until
        // initData has created mAdapter.
        updateUIForRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions match the mDatas indices from initData. Position 0, the account row, has no
        // case, so tapping it does nothing.
        switch (position) {
            case 1:
                SingleFragmentActivity.launch(mContext, MessageCenterFragment.class);//消息中心
                break;
            case 2:
                SingleFragmentActivity.launch(mContext, PersonalDataFragment.class);//个人信息
                break;
            case 3:
                SingleFragmentActivity.launch(mContext, SecuritySettingFragment.class);//安全设置
                break;
            case 4:
                SingleFragmentActivity.launch(mContext, ThirdPartFragment.class);//第三方授权
                break;
            case 5:
                SingleFragmentActivity.launch(mContext, SystemSettingFragment.class);//系统设置
                break;
            case 6:
                isIndentityOrExchange = 1;
                // Row 6 always fetches fresh user info first with tag 1, and that reply then
                // triggers the card-auth query.
                checkUserInfo(false,1); //金融认证
                break;
            case 7:
                isIndentityOrExchange = 2;
                // Row 7 queries card auth directly, with no loading view and no user-info fetch.
                // The value 2 later steers a certified user to exchange records.
                mvpPresenter.queryCardAuth();; //兑换记录
                break;
            case 8:
                SingleFragmentActivity.launch(mContext, BoxMobileTrafficLimitFrag.class);//Box手机流量限速
                break;
        }
    }

    /**
     * 请求获取用户信息
     * @param isRefresh 是否是刷新
     * @param sendType
     */
    private void checkUserInfo(boolean isRefresh, int sendType) {
        // With no presenter, nothing is sent. Passing isRefresh true skips showLoading; both
        // pull-down and sticky-event fetches pass true.
        if (mvpPresenter != null) {
            if (!isRefresh) {
                showLoading();
            }
            mvpPresenter.sendUserInfoRequest(sendType);
        }
    }
    /**
     * 订阅的消息处理方式
     * @param message
     */
    @Override
    public void onReceiveStickyEvent(MessageWrap message) {
        if (message == null) {
            return;
        }
        // Only codes 21 and 2 start a fetch, with tag 2, so no card-auth query follows. Code 26
        // passes the outer check but does nothing, as do all other codes.
        if (message.getCode() == 21
                || message.getCode() == 26
                || message.getCode() == 2) {
            if (message.getCode() == 21
                    || message.getCode() == 2) {
                checkUserInfo(true, 2);
            }
        } else {
            return;
        }
    }

    /**
     * 检查金融认证
     */
    private void checkAndHandleFinancialCertification() {
        // Reached only from onGetUserInfoSuccess after mUserInfo was set from a valid reply, so on
        // that path both checks pass and loading is shown again for the query.
        if ((mUserInfo != null) && mUserInfo.user_info_response != null) {
            if (mvpPresenter != null) {
                showLoading();
                mvpPresenter.queryCardAuth();
            }
        }
    }

    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean queryCardAuthResponseBean) {
        // Hides the loading shown before the query. A null response, or one without
        // query_card_auth_response, ends here with no navigation.
        showContent();
        if ((queryCardAuthResponseBean != null) && queryCardAuthResponseBean.query_card_auth_response != null) {
            // The states come from the globally saved user info, not from the card-auth reply.
            // While the saved user info or its user_info_response is missing, it is fetched first;
            // its reply (tag 1) asks for card auth again.
            mUserInfo = GlobalDataManager.getInstance().getUserInfo();
            if (mUserInfo == null || mUserInfo.user_info_response == null) {
                checkUserInfo(false, 1);
                return;
            }
            mParentState = mUserInfo.user_info_response.card_auth;
            mChildState = mUserInfo.user_info_response.sub_card_auth;
            jumpAuthShow(queryCardAuthResponseBean.query_card_auth_response, mParentState, mChildState);
        }
    }

    /**
     * 判断跳转
     * @param response
     * @param parentState
     * @param childState
     */
    public void jumpAuthShow(QueryCardAuthResponseBean.QueryCardAuthResponse response, int parentState, int childState) {
        // The decision rests only on the two states, and response is forwarded into the
        // FinancialStateFragment params. Example: CARD_AUTH_CERTIFIED with sub state 4 opens the
        // certified-state screen if row 6 was tapped and exchange records if row 7 was. The same
        // parent with sub state 3 falls through to the last branch.
        if (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_UNCERTIFIED && childState  == 3) {
            mvpPresenter.getTranceId();//未认证/银行卡信息: opened in onGetTranceIDSuccess with the serial number it needs
        } else if ((parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT && childState == 4) || (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_CERTIFIED && childState == 4)) {
            // In this branch an in-audit user gets the auditing screen whichever row was tapped.
            if (parentState == UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT) {
                SingleFragmentActivity.launch(mContext, FinancialStateFragment.class, FinancialStateFragment.getParams(FinancialStateFragment.STATE_THROUGH_AUDITING, response));//审核中/金融认证状态
            } else {
                if (isIndentityOrExchange == 1) {
                    SingleFragmentActivity.launch(mContext, FinancialStateFragment.class, FinancialStateFragment.getParams(FinancialStateFragment.STATE_HAS_AUDITED, response));//已认证/金融认证状态
                } else {
                    SingleFragmentActivity.launch(mContext, ExchangeRecordsFragment.class);//兑换记录
                }
            }
        } else {
            // Every other pair of states, including unknown values, opens
            // FinancialCertificationFragment.
            SingleFragmentActivity.launch(mContext, FinancialCertificationFragment.class);//金融认证
        }
    }

    @Override
    public void onQueryCardAuthFail(String errorCode, String errorMsg) {
        showContent();
        // The toast shows the error message, not the error code.
        showToast(errorMsg);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoResponseBean userInfoResponBean, int tag) {
        // Runs for every tag, so any loading view is cleared before the reply is checked.
        showContent();
        boolean isRefreshIng = false;
        //下拉刷新
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(true);
            // This records only whether the pull-down indicator was active when the reply arrived.
            // A tag-1 reply that lands during a pull-down refresh therefore skips the card-auth
            // query.
            isRefreshIng = true;
        }
        // A null bean or a missing user_info_response leaves the old data and states in place,
        // although the pull-down indicator was already closed as a success above.
        if (userInfoResponBean != null && userInfoResponBean.user_info_response != null) {
            this.mUserInfo = userInfoResponBean;
            mParentState = mUserInfo.user_info_response.card_auth;
            mChildState = mUserInfo.user_info_response.sub_card_auth;
            Log.e("ReeissLog", "主状态----" + mParentState + "------子状态-----" + mChildState);
            // Saved before the card-auth query, so onQueryCardAuthSuccess, which rereads
            // GlobalDataManager, sees these same states.
            GlobalDataManager.getInstance().saveUserInfo(userInfoResponBean);
            updateUIForRefresh();
            //通知
            EventBusUtils.postSticky(new MessageWrap<>(22));
            // Only the row-6 path (tag 1) goes on to the card-auth query. The code-22 event posted
            // above is not one that onReceiveStickyEvent acts on, so the fragment does not refetch
            // because of its own post.
            if (tag == 1 && !isRefreshIng) {
                checkAndHandleFinancialCertification();
            }
        }
    }

    /**
     * 更新UI
     */
    private void updateUIForRefresh() {
        // Redraws the header and replaces only index 6. Other rows, including the account name in
        // row 0, keep the values set in initData.
        if (mUserInfo != null && mAdapter != null) {
            fillUpHeaderForUserInfo(mUserInfo);
            OptionBean optionBean = getFinancialCertification(mUserInfo);
            mAdapter.setData(6, optionBean);
        }
    }

    @Override
    public void onGetUserInfoFail(String errorCode, String errorMsg) {
        // Clears loading and closes the pull-down indicator as failed, leaving the old user info
        // in place.
        showContent();
        showToast(errorMsg);
        //下拉刷新
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(false);
        }
    }

    /**
     * 实现OnRefreshListener
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Tag 2 with isRefresh true means no loading view, and the reply will not go on to the
        // card-auth query.
        checkUserInfo(true,2);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean verifyPaypwdResponseBean) {

    }

    @Override
    public void onVerifyPaypwdFail(String errorCode, String errorMsg) {

    }

    @Override
    public void onGetTranceIDSuccess(TranceIDResponseBean tranceIDResponseBean) {
        // The serial number from the reply is the only argument filled in for
        // BankCardInfoFragment; the other four are null.
        SingleFragmentActivity.launch(mContext, BankCardInfoFragment.class, BankCardInfoFragment.getParams(null, null, null, null,
                tranceIDResponseBean.getGet_tranceID_response().getTranceID()));
    }

    @Override
    public void onGetTranceIDFail(String errorCode, String errorMsg) {
        // There is no showContent here because onQueryCardAuthSuccess already hid the loading
        // before getTranceId was sent.
        showToast(errorMsg);
    }

    /**
     * Reuses OptionsRecyclerAdapter's row binding, then sets each row's bottom divider to a 44 dp
     * left margin and no right margin; at a density of 3 that is 132 px.
     */
    private static class NewMyAdapter extends OptionsRecyclerAdapter {

        public NewMyAdapter(@Nullable List<OptionBean> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionBean item) {
            super.convert(helper, item);
            OptionsView optionsView = helper.getView(R.id.optionsView);
            if (optionsView != null && item != null) {
                View line = optionsView.getBottomLine();
                ViewGroup.LayoutParams params = line.getLayoutParams();
                // The margins are changed only when the line's layout params support margins;
                // otherwise the line keeps its layout as inflated.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                    marginLayoutParams.leftMargin = (int) ViewUtil.dp2px(optionsView.getContext(), 44);
                    marginLayoutParams.rightMargin = 0;
                    line.setLayoutParams(params);
                }
            }
        }

    }
}
