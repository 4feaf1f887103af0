package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to modify_agent_name_request.
 */
public class SetAgentNameBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private ModifyAgentNameResponseBean modify_agent_name_response;

    public ModifyAgentNameResponseBean getModify_agent_name_response() {
        return modify_agent_name_response;
    }

    /**
     * Has no fields. The location page only needs the success callback to chain to the location
     * step.
     */
    public static class ModifyAgentNameResponseBean {
    }
}
