/*
 * Request body for changing the payment password: a fixed type tag plus a nested object with the
 * old and new password, both built in one step by the outer constructor.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.model;

public class ModifyPayPwdRequestBean {

    public String type = "modify_pay_pwd_request";

    public ModifyPayPwdRequest modify_pay_pwd_request;


    public ModifyPayPwdRequestBean(String pwdOld, String pwdNew) {
        modify_pay_pwd_request = new ModifyPayPwdRequest(pwdOld, pwdNew);
    }

    public static class ModifyPayPwdRequest {

        public String old_pwd, new_pwd;

        public ModifyPayPwdRequest(String pwdOld, String pwdNew) {
            this.old_pwd = pwdOld;
            this.new_pwd = pwdNew;
        }
    }

}
