/*
 * Reply to a settings change: a type string and an empty nested object, on top of what
 * BaseResponseBean carries.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyMsgControlResponseBean extends BaseResponseBean{
    public String type;
    public ModifyMsgControlResponse modify_msg_control_response;

    //====================内部类=======================//
    public static class ModifyMsgControlResponse{
    }
}
