package com.welvilio.reeiss.business.login.model;

/**
 * Request for an e-mail verification code.
 */
public class EmailCodeBeanRequest {

    private String type;
    private EmailRequestBean email_request;

    /**
     * Payload first and type string second, as in the SMS and login requests.
     */
    public EmailCodeBeanRequest(EmailRequestBean email_request, String type) {
        this.email_request = email_request;
        this.type = type;
    }

    public static class EmailRequestBean {

        private String email;

        public EmailRequestBean(String email) {
            this.email = email;
        }
    }
}
