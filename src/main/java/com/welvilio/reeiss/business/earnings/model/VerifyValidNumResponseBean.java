/*
 * Holds a reply made of a type string and a nested object carrying one rnum string, reached
 * through getters and setters. Unlike the other response beans here, it does not extend
 * BaseResponseBean.
 */
package com.welvilio.reeiss.business.earnings.model;

public class VerifyValidNumResponseBean {
    private String type;
    private VerifyValidRnumResponseBean verify_valid_rnum_response;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VerifyValidRnumResponseBean getVerify_valid_rnum_response() {
        return verify_valid_rnum_response;
    }

    public void setVerify_valid_rnum_response(VerifyValidRnumResponseBean verify_valid_rnum_response) {
        this.verify_valid_rnum_response = verify_valid_rnum_response;
    }

    public static class VerifyValidRnumResponseBean{
        /**
         * Stays null when it is never set.
         */
        private String rnum;

        public String getRnum() {
            return rnum;
        }

        public void setRnum(String rnum) {
            this.rnum = rnum;
        }
    }
}
