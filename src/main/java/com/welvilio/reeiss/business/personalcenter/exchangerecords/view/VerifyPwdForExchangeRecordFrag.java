/*
 * Collects a pay password and a verification code for one exchange record, sends them with the
 * record id to the presenter's detail query, and on success opens the detail screen with the
 * returned items. The id arrives in the arguments Bundle built by getParams and is read in
 * initData, so initData has to run before doCommit or the query goes out with id 0. A failed query
 * only clears the loading state and shows the message from the caller.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.os.Bundle;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter.ExchangeRecordsPresenter;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 提现记录 密码输入界面
 */
public class VerifyPwdForExchangeRecordFrag extends VerifyPayPwdFragment<ExchangeRecordsPresenter> implements ExchangeRecordsView {

    /**
     * Id of the record whose detail is requested; stays 0 when the fragment was created without
     * arguments.
     */
    private long mExchangeId;

    /**
     * Builds the arguments for this fragment; the "exchangeId" key must match the one read back in
     * initData.
     */
    public static Bundle getParams(long exchangeId){
        Bundle bundle = new Bundle();
        bundle.putLong("exchangeId" , exchangeId);
        return bundle;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected ExchangeRecordsPresenter createPresenter() {
        // Passes this fragment to the presenter as its view, which is why the class implements
        // ExchangeRecordsView.
        return new ExchangeRecordsPresenter(this , mContext);
    }

    @Override
    public void initData() {
        // The base setup runs first, then the record id is taken from the arguments.
        super.initData();
        Bundle arguments = getArguments();
        if(arguments != null){
            // Bundle.getLong returns 0 when the key is absent.
            mExchangeId = arguments.getLong("exchangeId");
        }
    }

    /**
     * 提交数据
     */
    @Override
    protected void doCommit() {
        String pwd = mEtPwd.getEtTitle();
        String verifiyCode = mEtVerifiyCode.getEtTitle();
        // Fields are checked in order and only the first missing one is reported: with both empty,
        // only the password hint appears.
        if(StringUtils.isEmpty(pwd)){
            showToast(getString(R.string.input_pay_password_hint));
            return;
        }
        if(StringUtils.isEmpty(verifiyCode)){
            showToast(getString(R.string.input_verify_code));
            return;
        }
        // With no presenter, nothing is sent and no loading state is shown.
        if(mvpPresenter != null){
            // Loading is shown before the query; both detail callbacks call showContent to clear
            // it.
            showLoading();
            mvpPresenter.queryDetail(mExchangeId ,pwd , verifiyCode);
        }
    }

    /**
     * 查询详情成功
     * @param responseBean
     */
    @Override
    public void onQueryExchangeDetailSuccess(ExchangeInfoResponseBean responseBean) {
        showContent();
        // A null response or missing datas clears the loading state but leaves the user on this
        // screen with no message.
        if(responseBean == null || responseBean.exchange_info_response == null || responseBean.exchange_info_response.datas == null){
            return;
        }
        // mFragmentClazz and mParams are set before startFragment uses them.
        mFragmentClazz = ExchangeDetailFragment.class;
        // The datas are copied into a new ArrayList before being handed to getParams.
        mParams = ExchangeDetailFragment.getParams(new ArrayList<>(responseBean.exchange_info_response.datas));
        startFragment(mFragmentClazz ,mParams);
        popBackStack();
    }

    /**
     * 查询详情失败
     * @param result
     * @param message
     */
    @Override
    public void onQueryExchangeDetailFail(String result, String message) {
        // The result code is not used; only the message is shown.
        showContent();
        showToast(message);
    }

    /**
     * 验证支付密码成功
     * @param responseBean
     * @param listItem
     */
    @Override
    public void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean responseBean, ExchangeListResponseBean.ListItem listItem) {

    }

    /**
     * 验证支付密码失败
     * @param result
     * @param message
     */
    @Override
    public void onVerifyPaypwdFail(String result, String message) {

    }

    /**
     * 查询列表失败
     * @param result
     * @param message
     */
    @Override
    public void onQueryExchangeListFail(String result, String message) {

    }

    /**
     * 查询列表成功
     * @param responseBean
     */
    @Override
    public void onQueryExchangeListSuccess(ExchangeListResponseBean responseBean) {

    }
}
