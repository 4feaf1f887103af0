/*
 * Version-check request carrying a type string and a nested object holding the current version
 * string. MainPresenter wraps the caller's version in VerifyVersionRequestBean and sets the type
 * to "verify_version_request".
 */
package com.welvilio.reeiss.business.home.model;

public class UpgradeRequestBean {

    /**
     * verify_version_request : {"curr_ver":"1.0.1"}
     * type : verify_version_request
     */

    private VerifyVersionRequestBean verify_version_request;
    private String type;

    /**
     * Arguments are the nested bean first and then the type, the reverse of HeartRequestBean's
     * constructor order.
     */
    public UpgradeRequestBean(VerifyVersionRequestBean verify_version_request, String type) {
        this.verify_version_request = verify_version_request;
        this.type = type;
    }

    public VerifyVersionRequestBean getVerify_version_request() {
        return verify_version_request;
    }

    public void setVerify_version_request(VerifyVersionRequestBean verify_version_request) {
        this.verify_version_request = verify_version_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class VerifyVersionRequestBean {
        private String curr_ver;

        /**
         * There is no no-argument constructor, so every instance needs a version string up front.
         */
        public VerifyVersionRequestBean(String curr_ver) {
            this.curr_ver = curr_ver;
        }

        public String getCurr_ver() {
            return curr_ver;
        }

        public void setCurr_ver(String curr_ver) {
            this.curr_ver = curr_ver;
        }
    }
}
