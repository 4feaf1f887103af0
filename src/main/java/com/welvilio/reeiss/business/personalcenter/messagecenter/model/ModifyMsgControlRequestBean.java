/*
 * Builds the modify_msg_control_request payload: a type tag plus a nested object of the same name
 * holding two reminder switches and the silent setting.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.model;

public class ModifyMsgControlRequestBean {
    public String type="modify_msg_control_request";
    public ModifyMsgControlRequest modify_msg_control_request;

    public ModifyMsgControlRequestBean(Integer device_status_msg, Integer traffic_msg,String silent) {
        modify_msg_control_request=new ModifyMsgControlRequest(device_status_msg,traffic_msg,silent);
    }

    //=================================内部类==================================//
    public static class ModifyMsgControlRequest{
        /**
         * 1 and 2 are the on and off codes; the two switch fields are boxed Integers, so null can
         * be passed as well.
         */
        public static final int NODIFY_OPEN=1;//消息提醒开
        public static final int NODIFY_CLOSE=2;//消息提醒关
        public Integer device_status_msg;//	设备状态提醒
        public Integer traffic_msg;//流量费用提醒
        public String silent;//	消息免打扰
        public ModifyMsgControlRequest(Integer device_status_msg, Integer traffic_msg,String silent) {
            this.device_status_msg = device_status_msg;
            this.traffic_msg = traffic_msg;
            this.silent=silent;
        }
    }
}
