package com.welvilio.reeiss.business.login.model;

/**
 * Login request; the type string equals the name of the login_request field.
 */
public class LoginBeanRequest {

    private String type;
    private LoginRequestBean login_request;

    /**
     * Payload first and type string second. RegistBeanRequest and ModifyPwdRequest take them the
     * other way round.
     */
    public LoginBeanRequest(LoginRequestBean login_request, String type) {
        this.login_request = login_request;
        this.type = type;
    }

    /**
     * Arguments in the order every caller passes them: user name, code (image captcha, SMS/e-mail
     * code or WeChat auth code), password.
     */
    public static class LoginRequestBean {

        private String username;
        private String code;
        private String password;

        /**
         * All three are Strings, so swapped arguments still compile. Keep the username, code,
         * password order.
         */
        public LoginRequestBean(String username, String code, String password) {
            this.username = username;
            this.code = code;
            this.password = password;
        }
    }
}
