package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to modify_group_request.
 */
public class ModifyGroupBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private ModifyGroupResponseBean modify_group_response;

    public ModifyGroupResponseBean getModify_group_response() {
        return modify_group_response;
    }

    /**
     * Has no fields, so nothing inside this part of the reply is kept.
     */
    public static class ModifyGroupResponseBean {
    }
}
