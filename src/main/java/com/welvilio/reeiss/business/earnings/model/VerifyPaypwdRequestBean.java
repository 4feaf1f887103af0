/*
 * Pairs a caller-supplied type string with a nested VerifySetPaypwdRequestBean, reached through
 * getters and setters. Unlike the points request beans, the type is not fixed by a field
 * initialiser.
 */
package com.welvilio.reeiss.business.earnings.model;

public class VerifyPaypwdRequestBean {
    private String type;
    private VerifySetPaypwdRequestBean verify_set_paypwd_request;


    public VerifyPaypwdRequestBean(String type, VerifySetPaypwdRequestBean verify_set_paypwd_request) {
        this.type = type;
        this.verify_set_paypwd_request = verify_set_paypwd_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VerifySetPaypwdRequestBean getVerify_set_paypwd_request() {
        return verify_set_paypwd_request;
    }

    public void setVerify_set_paypwd_request(VerifySetPaypwdRequestBean verify_set_paypwd_request) {
        this.verify_set_paypwd_request = verify_set_paypwd_request;
    }

    /**
     * Declares no members, so an instance carries no values of its own.
     */
    public static class VerifySetPaypwdRequestBean{


    }
}
