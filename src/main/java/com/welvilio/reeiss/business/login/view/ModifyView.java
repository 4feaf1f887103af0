/*
 * Callback contract for a password change: one failure path with code and description, and one
 * success path.
 */
package com.welvilio.reeiss.business.login.view;

import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;

public interface ModifyView {
    void getDataFail(String result_code, String result_description);

    void getModifyPwdDataSuccess(ModifyPwdResponse modifyPwdResponse);
}
