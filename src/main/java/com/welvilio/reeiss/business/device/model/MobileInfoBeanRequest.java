/*
 * Holds a mobile info request: an outer `type` string wraps a nested payload with an int device
 * type code and a String agent id, both set by the constructor.
 */
package com.welvilio.reeiss.business.device.model;

public class MobileInfoBeanRequest {

    private String type;
    private MobileInfoRequestBean mobile_info_request;

    public MobileInfoBeanRequest(String type, MobileInfoRequestBean mobile_info_request) {
        this.type = type;
        this.mobile_info_request = mobile_info_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MobileInfoRequestBean getMobile_info_request() {
        return mobile_info_request;
    }

    public void setMobile_info_request(MobileInfoRequestBean mobile_info_request) {
        this.mobile_info_request = mobile_info_request;
    }

    public static class MobileInfoRequestBean {

        /**
         * Primitive int, so it cannot be null; the code is stored as given, with no check on its
         * range.
         */
        private int device_type;
        private String agent_id;

        /**
         * Order is device type, then agent id; because the two types differ, a swapped call does
         * not compile.
         */
        public MobileInfoRequestBean(int device_type, String agent_id) {
            this.device_type = device_type;
            this.agent_id = agent_id;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }
    }
}
