package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to unbind_request.
 */
public class UnbindBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private UnbindResponseBean unbind_response;

    public UnbindResponseBean getUnbind_response() {
        return unbind_response;
    }

    /**
     * Has no fields, so nothing inside this part of the reply is kept.
     */
    public static class UnbindResponseBean {
    }
}
