/*
 * Wraps an empty inner request object under the msg_list_request tag, the same tag
 * MsgListRequestBean sends together with its filter fields.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

public class Just30MsgListRequestBean {
    public String type="msg_list_request";
    public MsgListRequest msg_list_request;

    public Just30MsgListRequestBean() {
        msg_list_request=new MsgListRequest();
    }
    //=========================内部类=====================//
    public static class MsgListRequest {
    }
}
