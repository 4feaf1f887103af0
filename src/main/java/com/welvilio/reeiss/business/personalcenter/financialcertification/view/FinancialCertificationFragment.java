/*
 * Drives the entry screen of financial certification: the user must tick the agreement box before
 * the presenter is asked for a trance id, and a returned id leads on to identity authentication,
 * by way of phone setup when the stored user has an empty phone. An event with code 2 reloads user
 * info; if card_auth is then in audit or certified, card auth is queried and the screen is
 * replaced by a FinancialStateFragment in the matching state. mUserInfo is shared by these
 * callbacks and must hold the latest user info before onQueryCardAuthSuccess reads card_auth.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.main.presenter.MyPresenter;
import com.welvilio.reeiss.business.personalcenter.main.view.MyView;
import com.welvilio.reeiss.business.resetpassword.view.SetPhoneFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class FinancialCertificationFragment extends SingleFragment<MyPresenter> implements MyView {
    /**
     * Read by doStartCertification to require agreement before any request is sent.
     */
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    /**
     * Last trance id received; also passed on in the bundle under the key "tranceId".
     */
    private String mTranceID;
    /**
     * Cached user info, set in initView from the global store and replaced on each user-info or
     * trance-id success.
     */
    private UserInfoResponseBean mUserInfo;

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_financial_certification;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.financial_certification), true, -1, "");

        // Sizes the agreement drawable to a 13 dp square, converted to pixels for the screen
        // density, and places it left of the checkbox text with a 5 dp gap.
        int widthPx = (int) ViewUtil.dp2px(mContext, 13);
        ViewUtil.setTextViewDrawWhich(mCbAgree, ContextCompat.getDrawable(mContext, R.drawable.checkbox_drawable_agreement), widthPx, widthPx, ViewUtil.DrawsWhich.LEFT);

        ViewUtil.setTextViewDrawPadding(mCbAgree, (int) ViewUtil.dp2px(mContext, 5));

        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this, mContext);
    }

    @Override
    public void onReceiveEvent(MessageWrap message) {
        if (message == null) {
            return;
        }
        switch (message.getCode()) {
            // refresh user info
            case 2:
                // Without a presenter the event is ignored; the loading started here ends in
                // onGetUserInfoSuccess, onGetUserInfoFail or, after queryCardAuth, the card-auth
                // callbacks.
                if (mvpPresenter != null) {
                    showLoading();
                    mvpPresenter.sendUserInfoRequest(2);
                }
                break;
        }
    }

    @OnClick({R.id.tv_financial_services_agreement, R.id.tv_user_privacy_agreement, R.id.tv_start_certification})
    void doClick(View view) {
        // Both agreement links open the same page; only the start button gets the extra
        // double-click guard on top of the binding's debouncing listener.
        switch (view.getId()) {
            case R.id.tv_financial_services_agreement:
            case R.id.tv_user_privacy_agreement:
                openBrowser();
                break;
            case R.id.tv_start_certification:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                doStartCertification();
                break;
        }
    }

    private void openBrowser() {
        // Any exception from starting the view intent, such as no installed app able to open it,
        // is swallowed, so the tap does nothing.
        try {
            Uri uri = Uri.parse("http://www.app.example/agreement.html");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {

        }
    }

    private void doStartCertification() {
        // Without agreement a toast is shown and no trance-id request is made.
        if (!mCbAgree.isChecked()) {
            showToast(getString(R.string.start_certificate_agree_reeiss_hint));
            return;
        }
        mvpPresenter.getTranceId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * card_auth ：1未认证 2审核中 3审核通过
     * */
    @Override
    public void onQueryCardAuthSuccess(QueryCardAuthResponseBean responseBean) {
        showContent();
        // Content is shown first, so an incomplete response, missing cached user info or a
        // card_auth outside the two cases below leaves the user on this screen.
        if (responseBean == null || responseBean.query_card_auth_response == null) {
            return;
        }

        if (mUserInfo == null || mUserInfo.user_info_response == null) {
            return;
        }
        // The branch comes from the cached user info's card_auth, not from this response, which
        // only supplies the details for the next screen; for example CARD_AUTH_CERTIFIED opens the
        // state screen with STATE_HAS_AUDITED.
        switch (mUserInfo.user_info_response.card_auth) {
            case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT:
                startFragment(FinancialStateFragment.class, FinancialStateFragment.getParams(FinancialStateFragment.STATE_THROUGH_AUDITING, responseBean.query_card_auth_response));
                popBackStack();
                break;
            case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_CERTIFIED:
                startFragment(FinancialStateFragment.class, FinancialStateFragment.getParams(FinancialStateFragment.STATE_HAS_AUDITED, responseBean.query_card_auth_response));
                popBackStack();
                break;
        }
    }

    @Override
    public void onQueryCardAuthFail(String code, String msg) {
        showContent();
        showToast(msg);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoResponseBean responseBean, int type) {
        if (responseBean == null || responseBean.user_info_response == null) {
            showContent();
            return;
        }
        // Saved globally before branching so later reads of GlobalDataManager, such as in
        // onGetTranceIDSuccess, see it; mUserInfo is set too because onQueryCardAuthSuccess reads
        // it.
        GlobalDataManager.getInstance().saveUserInfo(responseBean);
        mUserInfo = responseBean;
        switch (responseBean.user_info_response.card_auth) {
            // Uncertified users stay here to start certification; in audit or certified, loading
            // continues until the card-auth query answers.
            case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_UNCERTIFIED:
                showContent();
                break;
            case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_IN_AUDIT:
            case UserInfoResponseBean.UserInfoResponse.CARD_AUTH_CERTIFIED:
                mvpPresenter.queryCardAuth();
                break;
        }
    }

    @Override
    public void onGetUserInfoFail(String code, String msg) {
        showContent();
        showToast(msg);
    }

    @Override
    public void onGetTranceIDSuccess(TranceIDResponseBean responseBean) {
        // A missing payload returns with no toast and no navigation.
        if (responseBean == null || responseBean.getGet_tranceID_response() == null) {
            return;
        }

        mTranceID = responseBean.getGet_tranceID_response().getTranceID();
        Bundle bundle = new Bundle();
        bundle.putString("tranceId", mTranceID);

        // Re-read from the global store rather than the cached field, so a save made after
        // initView is seen.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        // Goes straight to identity authentication when the phone is non-empty, and also when no
        // user info is available; only a known user with an empty phone takes the phone-setup
        // route below.
        if (mUserInfo == null || mUserInfo.user_info_response == null || !StringUtils.isEmpty(mUserInfo.user_info_response.phone)) {
            startFragment(IdentityAuthenticationFragment.class, bundle);

            TmpDataManager.getInstance().addTmpActivity(getActivity());

            return;
        }

        // no phone bound yet: set the phone first, then continue to identity authentication
        startFragment(SetPhoneFragment.class, SetPhoneFragment.getParams("", IdentityAuthenticationFragment.class, bundle));

        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    public void onGetTranceIDFail(String code, String msg) {
        showToast(msg);
    }

    /**
     * Required by MyView; this screen makes no pay-password request, so both callbacks are empty.
     */
    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean bean) {

    }

    @Override
    public void onVerifyPaypwdFail(String code, String message) {

    }
}
