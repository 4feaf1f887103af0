package com.welvilio.reeiss.business.login.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to an e-mail code request; callers only test the payload for null.
 */
public class EmailCodeBeanResponse extends BaseResponseBean {

    /**
     * Stays null when the reply lacks email_response, which is what callers test.
     */
    private EmailResponseBean email_response;

    public EmailResponseBean getEmail_response() {
        return email_response;
    }

    public static class EmailResponseBean {
    }
}
