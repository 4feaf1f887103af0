/*
 * Holds a mobile status request: an outer `type` string wraps a nested payload with a device id,
 * an agent id, an int sim code and a phone string, all passed to the constructor and replaceable
 * by setters. The payload has the same four fields, in the same constructor order, as the
 * verify-phone request payload.
 */
package com.welvilio.reeiss.business.device.model;

public class MobileStatusRequest {

    private String type;
    private GetMobileStatusRequestBean get_mobile_status_request;

    public MobileStatusRequest(String type, GetMobileStatusRequestBean get_mobile_status_request) {
        this.type = type;
        this.get_mobile_status_request = get_mobile_status_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetMobileStatusRequestBean getGet_mobile_status_request() {
        return get_mobile_status_request;
    }

    public void setGet_mobile_status_request(GetMobileStatusRequestBean get_mobile_status_request) {
        this.get_mobile_status_request = get_mobile_status_request;
    }

    public static class GetMobileStatusRequestBean {

        private String device_id;
        private String agent_id;
        /**
         * Primitive int, so it is never null; it is stored as given, with no range check.
         */
        private int sim_code;
        private String phone;

        /**
         * Order is device id, agent id, sim code, phone; the first two are both String, so
         * swapping them compiles silently.
         */
        public GetMobileStatusRequestBean(String device_id, String agent_id, int sim_code, String phone) {
            this.device_id = device_id;
            this.agent_id = agent_id;
            this.sim_code = sim_code;
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public int getSim_code() {
            return sim_code;
        }

        public void setSim_code(int sim_code) {
            this.sim_code = sim_code;
        }
    }
}
