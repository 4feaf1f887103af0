/*
 * Holds a reply that extends BaseResponseBean, with a type string and a nested object carrying one
 * int status, all reached through getters and setters.
 */
package com.welvilio.reeiss.business.earnings.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class VerifyPaypwdResponseBean extends BaseResponseBean{
    private String type;
    private VerifySetPaypwdResponseBean verify_set_paypwd_response;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VerifySetPaypwdResponseBean getVerify_set_paypwd_response() {
        return verify_set_paypwd_response;
    }

    public void setVerify_set_paypwd_response(VerifySetPaypwdResponseBean verify_set_paypwd_response) {
        this.verify_set_paypwd_response = verify_set_paypwd_response;
    }

    public static class VerifySetPaypwdResponseBean{
        /**
         * An int, so it reads 0 when it is never set.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
