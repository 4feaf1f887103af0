/*
 * View contract for the login-password screen, adding the username-check callback to the shared
 * password-change callbacks.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;

public interface ModifyLoginPwdView extends ModifyPwdSeriesView {
    /**
     * 检查用户名成功
     */
    void onCheckUserDataSuccess(CheckUserBeanResponse rsp);
}
