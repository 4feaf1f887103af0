/*
 * Declares the callbacks a bank-card change screen receives for the change request, the bank-name
 * lookup and the card check, each as a success carrying a response bean or a failure carrying a
 * code and message; SetPortraitView's callbacks are inherited as well.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.view.SetPortraitView;

/**
 * 更换银行卡视图层
 */
public interface ModifyCardView extends SetPortraitView {

    /**
     * 请求更换银行卡成功回调
     */
    void onModifyCardSuccess(ModifyCardResponseBean response);

    /**
     * 请求更换银行卡失败回调
     */
    void onModifyCardFail(String errorCode, String errorMessage);

    /**
     * 查询银行名称回调
     */
    void onGetBankNameSuccess(BankInfoResponseBean response);
    /**
     * Failure counterpart of the bank-name lookup, with the error code and message.
     */
    void onGetBankNameFail(String errorCode, String errorMessage);

    /**
     * 核查银行卡回调
     */
    void onBankCheckSuccess(BankCardVerifyResponseBean response);
    /**
     * Failure counterpart of the card check, with the error code and message.
     */
    void onBankCheckFail(String errorCode, String errorMessage);
}
