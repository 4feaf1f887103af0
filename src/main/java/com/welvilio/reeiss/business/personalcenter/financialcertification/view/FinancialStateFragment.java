/*
 * Shows the result of financial certification, in audit or certified, with the name, id number,
 * bank card number and bank name passed in through getParams, plus a button to set or modify the
 * payment password. On each resume it shows a loading state and asks the presenter whether a pay
 * password exists; the answer sets mPayPwdStatus and the button label, and the click handler opens
 * ModifyPayPwdFrag for status 1 and SetPayPwdFrag otherwise. The arguments are read once in
 * initData, and fillData needs both the state and the info from them.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.GoodPresenter;
import com.welvilio.reeiss.business.earnings.view.GoodView;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyPayPwdFrag;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.customView.MultiStateView;

public class FinancialStateFragment extends SingleFragment<GoodPresenter> implements GoodView {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_sub_desc)
    TextView mTvSubDesc;
    @BindView(R.id.tv_name_value)
    TextView mTvNameValue;
    @BindView(R.id.tv_identity_value)
    TextView mTvIdentityValue;
    @BindView(R.id.tv_bankcard_number_value)
    TextView mTvBankcardNumberValue;
    @BindView(R.id.tv_bankcard_name_value)
    TextView mTvBankcardNameValue;
    @BindView(R.id.tv_modify_payment_password)
    TextView mTvModifyPaymentPassword;
    @BindView(R.id.tv_identity_exiperdate_value)
    TextView mTvIdentityExiperdateValue;

    /**
     * Values of the "state" argument; any other value, including the -1 default in initData,
     * leaves the description texts untouched by fillData.
     */
    public static final int STATE_HAS_AUDITED = 1;
    public static final int STATE_THROUGH_AUDITING = 2;

    /**
     * Card-auth details received as a Parcelable argument; while null, fillData changes nothing.
     */
    private QueryCardAuthResponseBean.QueryCardAuthResponse mInfo;
    private int mState;
    /**
     * 1 means a pay password is set; it stays 0 until the first verify succeeds, so a tap before
     * then opens the set-password screen.
     */
    private int mPayPwdStatus;

    /**
     * Builds the arguments initData expects, "state" as an int and "info" as a Parcelable; for
     * example getParams(STATE_HAS_AUDITED, info) gives a screen with the sub-description hidden.
     */
    public static Bundle getParams(int state, QueryCardAuthResponseBean.QueryCardAuthResponse info) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putParcelable("info", info);
        return bundle;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_financial_state;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.financial_certification), true, -1, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the set- or modify-password screen re-queries
        // and the label follows the new status.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mvpPresenter.verifyPaypwd(null);
    }

    @Override
    public void initData() {
        super.initData();

        // Arguments are read only while mInfo is unset; a missing bundle leaves mInfo null.
        if (mInfo == null) {
            Bundle args = getArguments();
            if (args != null) {
                mState = args.getInt("state", -1);
                mInfo = args.getParcelable("info");
            }
        }

        fillData();
    }

    @Override
    protected GoodPresenter createPresenter() {
        return new GoodPresenter(this, mContext);
    }

    private void fillData() {
        if (mInfo == null) {
            return;
        }

        switch (mState) {
            case STATE_HAS_AUDITED:
                mTvDesc.setText(R.string.has_audited_financial_certification_desc);
                mTvSubDesc.setVisibility(View.GONE);
                break;
            case STATE_THROUGH_AUDITING:
                mTvDesc.setText(R.string.auditing_financial_certification);
                mTvSubDesc.setText(R.string.to_be_audited_desc);
                break;
        }

        mTvNameValue.setText(mInfo.name);
        mTvIdentityValue.setText(mInfo.id_number);
        mTvBankcardNumberValue.setText(mInfo.bank_number);
        mTvBankcardNameValue.setText(mInfo.bank);
        // The expiry date is always shown as "--" and is not taken from mInfo.
        mTvIdentityExiperdateValue.setText("--");
    }

    @OnClick({R.id.tv_modify_payment_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_payment_password:

                // Double-click guard on top of the binding's debouncing listener.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 1: pay password already set
                if (mPayPwdStatus == 1) {

                    startFragment(ModifyPayPwdFrag.class, ModifyPayPwdFrag.getParams("1"));

                    // Both branches register the current activity with TmpDataManager after
                    // starting the next screen.
                    TmpDataManager.getInstance().addTmpActivity(getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("comeInType", 1);
                    startFragment(SetPayPwdFrag.class, bundle);

                    TmpDataManager.getInstance().addTmpActivity(getActivity());
                }
                break;
        }
    }

    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean bean, GoodListResponseBean.ListItem item) {
        // Loading ends before the payload check, so a response without a payload still shows
        // content and leaves the label and status unchanged.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (bean.getVerify_set_paypwd_response() == null) {
            return;
        }

        mPayPwdStatus = bean.getVerify_set_paypwd_response().getStatus();
        // Label reads modify payment password for status 1 and set payment password otherwise,
        // matching the branch in onViewClicked.
        mTvModifyPaymentPassword.setText(mPayPwdStatus == 1 ? "修改支付密码" : "设置支付密码");
    }

    @Override
    public void onVerifyPaypwdFail(String code, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(msg);
    }

    /**
     * These GoodView callbacks are left empty; this screen only uses the pay-password check.
     */
    @Override
    public void onQueryGoodListFail(String code, String msg) {
    }

    @Override
    public void onQueryGoodListSuccess(GoodListResponseBean bean) {
    }

    @Override
    public void onVerifyValidRnumSuccess(VerifyValidNumResponseBean bean, GoodListResponseBean.ListItem item) {
    }
}
