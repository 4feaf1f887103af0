package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to delete_group_request.
 */
public class DeleteGroupBeanResponse extends BaseResponseBean {

    private DeleteGroupResponseBean delete_group_response;

    public DeleteGroupResponseBean getDelete_group_response() {
        return delete_group_response;
    }

    /**
     * This class has no fields; the reply carries nothing beyond what BaseResponseBean holds.
     */
    public static class DeleteGroupResponseBean {
    }
}
