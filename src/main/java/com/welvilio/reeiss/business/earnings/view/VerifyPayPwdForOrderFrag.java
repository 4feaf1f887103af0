/*
 * Confirms a goods exchange with a payment password and a verification code. getParams packs the
 * good id, count, exchange type and number into a Bundle, and initData reads them back. doCommit
 * checks that both inputs are non-empty and then calls the RMA exchange or the regular exchange on
 * the presenter, depending on the stored type. A success reply whose header error code starts with
 * "10" opens ExchangeSuccessFragment, sets RESULT_OK and pops this screen; a failure shows the
 * error message.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.app.Activity;
import android.os.Bundle;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.earnings.model.ExchangePrizeResponseBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaResponseBean;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.presenter.ExchangeGoodPresenter;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.VerifyPayPwdFragment;
import com.welvilio.reeiss.common.utils.StringUtils;

public class VerifyPayPwdForOrderFrag extends VerifyPayPwdFragment<ExchangeGoodPresenter> implements ExchangeGoodView {

    /**
     * Exchange arguments read from the Bundle in initData; all four are sent only on the regular
     * exchange path.
     */
    private long mGoodId;
    private int mCount;
    private int mIsRmaExchangeType;
    private String mMaNum;


    /**
     * The keys written here must match those read in initData, including the mixed
     * "mIsRmaExchangeType" and "rMaNum" names.
     */
    public static Bundle getParams(long goodId, int goodCount, int isRmaType, String maNum) {
        Bundle bundle = new Bundle();
        bundle.putLong("goodId", goodId);
        bundle.putInt("count", goodCount);
        bundle.putInt("mIsRmaExchangeType", isRmaType);
        bundle.putString("rMaNum", maNum);
        return bundle;
    }

    @Override
    protected ExchangeGoodPresenter createPresenter() {
        return new ExchangeGoodPresenter(this, mContext);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mGoodId = bundle.getLong("goodId");
            // Keys missing from the Bundle read back as 0 for the numbers and null for mMaNum.
            mCount = bundle.getInt("count");
            mIsRmaExchangeType = bundle.getInt("mIsRmaExchangeType");
            mMaNum = bundle.getString("rMaNum");
        }
    }

    @Override
    protected void doCommit() {
        final String pwd = mEtPwd.getEtTitle();
        final String verifyCode = mEtVerifiyCode.getEtTitle();
        // The password is checked before the code, so when both are empty only the password toast
        // is shown.
        if (StringUtils.isEmpty(pwd)) {
            showToast(getString(R.string.pwd_is_empty_hint));
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.input_verify_code));
            return;
        }

        if (mvpPresenter != null) {
            showLoading();
            // The RMA path sends only the password and code; the good id, count and number are
            // used only by exchangeGood.
            if (mIsRmaExchangeType == GoodListResponseBean.ListItem.TYPE_R_MA) {
                mvpPresenter.exchangeRmaGood(pwd, verifyCode);
            } else {
                mvpPresenter.exchangeGood(mGoodId, mCount, pwd, verifyCode, mMaNum);
            }
        }
    }

    @Override
    public void onExchangeGoodSuccess(ExchangePrizeResponseBean response) {
        showContent();

        if (response != null && response.exchange_prize_response != null) {
            final BaseResponseBean.HeaderBean header = response.getHeader();
            // Success is taken to be a non-null error code starting with "10", so "1000" passes
            // and "2001" does not. Any other code only hides the loading view and shows no
            // message.
            if (header != null && header.getError_code() != null && header.getError_code().startsWith("10")) {
                //兑奖成功提示页面
                mFragmentClazz = ExchangeSuccessFragment.class;
                // Argument 1 marks a goods exchange to the success page; the RMA path passes 2.
                startFragment(mFragmentClazz, ExchangeSuccessFragment.getParams(1));
                setResult(Activity.RESULT_OK);
                // The success page is started first, then the result is set and this fragment is
                // popped from the back stack.
                popBackStack();
            }
        }
    }

    @Override
    public void onExchangeGoodFail(String errorNo, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void onExchangeRmaSuccess(ExchangeRmaResponseBean response) {
        showContent();

        if (response != null && response.getExchange_rnum_response() != null) {
            final BaseResponseBean.HeaderBean header = response.getHeader();
            // Same "10"-prefix check as the goods path, applied to the RMA reply's header.
            if (header != null && header.getError_code() != null && header.getError_code().startsWith("10")) {
                //兑换成功提示页面
                mFragmentClazz = ExchangeSuccessFragment.class;
                startFragment(mFragmentClazz, ExchangeSuccessFragment.getParams(2));
                setResult(Activity.RESULT_OK);
                popBackStack();
            }
        }
    }

    @Override
    public void onExchangeRmaFail(String errorNo, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }
}
