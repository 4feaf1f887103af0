/*
 * Request body pairing a fixed type tag with a nested object that holds the new and old passwords,
 * built from the constructor's two arguments.
 */
package com.welvilio.reeiss.business.login.model;

public class JustModifyLoginPwdRequestBean {

    /**
     * Defaults to the same tag string that ModifyPresenter sends.
     */
    public String type = "modify_password_request";

    public ModifyPasswordRequest modify_password_request;

    public JustModifyLoginPwdRequestBean(String new_password, String old_password) {

        modify_password_request = new ModifyPasswordRequest(new_password, old_password);
    }

    public static class ModifyPasswordRequest {

        public String new_password;
        public String old_password;

        public ModifyPasswordRequest(String new_password, String old_password) {
            this.new_password = new_password;
            this.old_password = old_password;
        }
    }
}
