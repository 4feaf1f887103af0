/*
 * Reply to a profile change: the base response plus a type field and an empty payload object.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class ModifyUserInfoResponseBean extends BaseResponseBean {
    /**
     * 消息类型
     */
    public String type;

    public ModifyUserInfoResponse modify_user_info_response;
    public static class ModifyUserInfoResponse {

    }
}
