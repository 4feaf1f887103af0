package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to bind_request.
 */
public class BindBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private BindResponseBean bind_response;

    public BindResponseBean getBind_response() {
        return bind_response;
    }

    /**
     * Has no fields, so nothing inside this part of the reply is kept.
     */
    public static class BindResponseBean {
    }
}
