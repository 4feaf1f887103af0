package com.welvilio.reeiss.business.login.model;

/**
 * Asks whether a user name, e-mail or phone is registered.
 */
public class CheckUserBeanRequest {

    private String type;
    private CheckUsernameRequestBean check_username_request;

    /**
     * Payload first and type string second, the reverse of RegistBeanRequest.
     */
    public CheckUserBeanRequest(CheckUsernameRequestBean check_username_request, String type) {
        this.check_username_request = check_username_request;
        this.type = type;
    }

    /**
     * type: 1 user name, 2 e-mail, 3 phone.
     */
    public static class CheckUsernameRequestBean {

        private String username;
        /**
         * This int says what username holds and is separate from the outer type string.
         */
        private int type;

        public CheckUsernameRequestBean(String username, int type) {
            this.username = username;
            this.type = type;
        }
    }
}
