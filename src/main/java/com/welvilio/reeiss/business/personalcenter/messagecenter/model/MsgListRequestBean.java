/*
 * Builds the msg_list_request payload: a type tag and a nested object of the same name carrying
 * the time range, the main and secondary message types, and the device id.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

public class MsgListRequestBean {

    public String type="msg_list_request";
    public MsgListRequest msg_list_request;

    /**
     * The type parameter becomes the secondary message type inside the inner object; it does not
     * change the outer type tag.
     */
    public MsgListRequestBean(String start_time, String end_time, Integer p_type, Integer type, String device_id) {
        msg_list_request=new MsgListRequest(start_time,end_time,p_type,type,device_id);
    }

    //=========================内部类=====================//
    public static class MsgListRequest {
        public String start_time;//	开始时间
        public String end_time;//	结束时间
        public Integer p_type;//	消息类型
        public Integer type;//	消息二级类型
        public String device_id;//	设备id
        public MsgListRequest(String start_time, String end_time, Integer p_type, Integer type, String device_id) {
            this.start_time = start_time;
            this.end_time = end_time;
            this.p_type = p_type;
            this.type = type;
            this.device_id = device_id;
        }
    }

}
