/*
 * Carries the reply to a phone verification request and extends BaseResponseBean for whatever that
 * base class holds, adding a `type` string and a nested bean; with no declared constructor, both
 * start as null.
 */
package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class MobileVerifyResponse extends BaseResponseBean {

    private String type;
    private VerifyMobilePhoneResponseBean verify_mobile_phone_response;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VerifyMobilePhoneResponseBean getVerify_mobile_phone_response() {
        return verify_mobile_phone_response;
    }

    public void setVerify_mobile_phone_response(VerifyMobilePhoneResponseBean verify_mobile_phone_response) {
        this.verify_mobile_phone_response = verify_mobile_phone_response;
    }

    public static class VerifyMobilePhoneResponseBean {
    }
}
