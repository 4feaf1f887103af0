package com.welvilio.reeiss.business.earnings.model;

/**
 * Request to check for an R-code; the payload is empty.
 */
public class VerifyValidNumRequestBean {

    private String type;
    private VerifyValidRnumRequest verify_valid_rnum_request;

    public VerifyValidNumRequestBean(String type) {
        this.type = type;
        // Created here so the payload field is never null.
        verify_valid_rnum_request = new VerifyValidRnumRequest();
    }

    public static class VerifyValidRnumRequest {
    }
}
