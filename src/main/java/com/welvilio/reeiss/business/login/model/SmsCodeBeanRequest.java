package com.welvilio.reeiss.business.login.model;

/**
 * Request for an SMS verification code.
 */
public class SmsCodeBeanRequest {

    private String type;
    private SmsRequestBean sms_request;

    /**
     * Payload first, type string second.
     */
    public SmsCodeBeanRequest(SmsRequestBean sms_request, String type) {
        this.sms_request = sms_request;
        this.type = type;
    }

    public static class SmsRequestBean {

        private String phone;
        private String country_code;

        /**
         * Both are Strings, so swapped phone and country_code still compile.
         */
        public SmsRequestBean(String phone, String country_code) {
            this.phone = phone;
            this.country_code = country_code;
        }
    }
}
