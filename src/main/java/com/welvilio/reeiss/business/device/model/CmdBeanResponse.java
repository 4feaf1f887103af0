package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to cmd_request.
 */
public class CmdBeanResponse extends BaseResponseBean {

    private CmdResponseBean cmd_response;

    public CmdResponseBean getCmd_response() {
        return cmd_response;
    }

    /**
     * This class has no fields; the reply carries nothing beyond what BaseResponseBean holds.
     */
    public static class CmdResponseBean {
    }
}
