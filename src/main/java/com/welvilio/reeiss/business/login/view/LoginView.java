/*
 * Callback contract a login presenter uses to report results back to a screen: one success method
 * per request kind, each given the parsed response, plus one shared failure method.
 */
package com.welvilio.reeiss.business.login.view;

import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;

public interface LoginView {

    void getImageCodeSuccess(GetImageCodeBeanResponse imageCodeBeanResponse);

    void getSmsDataSuccess(SmsCodeBeanResponse smsCodeBeanResponse);

    void getCheckUserDataSuccess(CheckUserBeanResponse beanResponse);

    /**
     * Shared failure path for every request; it receives a code and a readable description rather
     * than a response object.
     */
    void getDataFail(String result_code, String result_description);

    void getRegistDataSuccess(RegistBeanResponse registBeanResponse);

    void getEmailDataSuccess(EmailCodeBeanResponse emailCodeBeanResponse);

    void getLoginDataSuccess(LoginBeanResponse weChatLoginDataResponse);
}
