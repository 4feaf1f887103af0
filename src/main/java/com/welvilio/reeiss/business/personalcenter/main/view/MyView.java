package com.welvilio.reeiss.business.personalcenter.main.view;

import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.QueryCardAuthView;

/**
 * Adds the user-info, pay-password and serial-number callbacks to the card-auth callbacks it
 * inherits. The presenter calls exactly one success or failure method for each request.
 */
public interface MyView extends QueryCardAuthView {

    /**
     * 获取用户信息成功
     * @param userInfoResponBean 获取用户信息成功返回的Bean
     * @param tag
     */
    void onGetUserInfoSuccess(UserInfoResponseBean userInfoResponBean, int tag);

    /**
     * 获取用户信息失败
     * @param errorCode
     * @param errorMsg
     */
    void onGetUserInfoFail(String errorCode, String errorMsg);

    /**
     * 验证支付密码成功
     * @param verifyPaypwdResponseBean
     */
    void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean verifyPaypwdResponseBean);

    /**
     * 验证支付密码失败
     * @param errorCode
     * @param errorMsg
     */
    void onVerifyPaypwdFail(String errorCode, String errorMsg);

    /**
     * 流水号获取成功
     * @param tranceIDResponseBean
     */
    void onGetTranceIDSuccess(TranceIDResponseBean tranceIDResponseBean);

    /**
     * 流水号获取失败
     * @param errorCode
     * @param errorMsg
     */
    void onGetTranceIDFail(String errorCode, String errorMsg);

}
