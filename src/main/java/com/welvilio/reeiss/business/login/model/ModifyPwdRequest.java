package com.welvilio.reeiss.business.login.model;

/**
 * Password set/change request; ApiClient parses it back with Gson to decide the rewrite.
 */
public class ModifyPwdRequest {

    private String type;
    private ModifyPasswordRequestBean modify_password_request;

    /**
     * Type string first and payload second, unlike the login and code requests.
     */
    public ModifyPwdRequest(String type, ModifyPasswordRequestBean modify_password_request) {
        this.type = type;
        this.modify_password_request = modify_password_request;
    }

    /**
     * Lets ApiClient read the passwords and type back after parsing the serialized request.
     */
    public ModifyPasswordRequestBean getModify_password_request() {
        return modify_password_request;
    }

    /**
     * Arguments in the order every caller passes them: new password, old password ("" when
     * setting one), type, and 1 at registration or 2 for a reset or change. ApiClient sends only
     * the two passwords when the old one is set and type <= 0.
     */
    public static class ModifyPasswordRequestBean {

        private String new_password;
        private String old_password;
        private int type;
        /**
         * Holds the 1 (registration) or 2 (reset or change) flag, not a verification code.
         */
        private int code;

        /**
         * Two Strings then two ints. Swapping new and old password, or type and code, still
         * compiles.
         */
        public ModifyPasswordRequestBean(String new_password, String old_password, int type, int code) {
            this.new_password = new_password;
            this.old_password = old_password;
            this.type = type;
            this.code = code;
        }

        public String getNew_password() {
            return new_password;
        }

        public String getOld_password() {
            return old_password;
        }

        public int getType() {
            return type;
        }
    }
}
