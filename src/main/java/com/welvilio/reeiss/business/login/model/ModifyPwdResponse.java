package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to modify_password_request.
 */
public class ModifyPwdResponse extends BaseResponseBean {

    private ModifyPasswordResponseBean modify_password_response;

    public ModifyPasswordResponseBean getModify_password_response() {
        return modify_password_response;
    }

    /**
     * Has no fields, so a reply offers nothing to read beyond its presence.
     */
    public static class ModifyPasswordResponseBean {
    }
}
