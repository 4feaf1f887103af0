/*
 * Callbacks a view implements to receive phone and email modification results and user-check
 * results, in addition to the verify-code callbacks it inherits from VerifyCodeSeriesView.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;

public interface ModifyView extends VerifyCodeSeriesView {
    void onModifyPhoneSuccess(ModifyPhoneResponse response);
    void onModifyEmailSuccess(ModifyEmailResponse response);
    void onModifyFail(String errorCode, String msg);
    void onCheckUserDataSuccess(CheckUserBeanResponse checkUserBeanResponse);
    void onCheckUserFail(String errorCode, String msg);
}
