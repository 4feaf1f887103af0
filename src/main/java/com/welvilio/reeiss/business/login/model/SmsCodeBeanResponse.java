package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to an SMS code request; callers only test the payload for null.
 */
public class SmsCodeBeanResponse extends BaseResponseBean {

    private SmsResponseBean sms_response;

    public SmsResponseBean getSms_response() {
        return sms_response;
    }

    /**
     * No fields: a non-null sms_response is the whole result.
     */
    public static class SmsResponseBean {
    }
}
