package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to set_sim_priority_request.
 */
public class SetSimPriorityResponse extends BaseResponseBean {

    private SetSimPriorityResponseBean set_sim_priority_response;

    public SetSimPriorityResponseBean getSet_sim_priority_response() {
        return set_sim_priority_response;
    }

    /**
     * This class has no fields; the reply carries nothing beyond what BaseResponseBean holds.
     */
    public static class SetSimPriorityResponseBean {
    }
}
