package com.welvilio.reeiss.business.login.model;

/**
 * Registration request; unlike its siblings the type string comes first.
 */
public class RegistBeanRequest {

    private String type;
    private RegistRequestBean regist_request;

    public RegistBeanRequest(String type, RegistRequestBean regist_request) {
        this.type = type;
        this.regist_request = regist_request;
    }

    /**
     * Callers pass phone (or ""), e-mail (or ""), the verification code and the WeChat code.
     */
    public static class RegistRequestBean {

        private String phone;
        private String email;
        private String code;
        private String wx_code;

        /**
         * Four Strings in a row, so passing e-mail where phone goes compiles. Keep the phone,
         * email, code, wx_code order.
         */
        public RegistRequestBean(String phone, String email, String code, String wx_code) {
            this.phone = phone;
            this.email = email;
            this.code = code;
            this.wx_code = wx_code;
        }
    }
}
