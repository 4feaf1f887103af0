/*
 * Holds a phone verification request: an outer `type` string wraps a nested payload with a device
 * id, an agent id, an int sim code and a phone string, each set by the constructor. The payload
 * matches the mobile status request payload field for field, so the same four values can fill
 * either one.
 */
package com.welvilio.reeiss.business.device.model;

public class MobileVerifyRequest {

    private String type;
    private VerifyMobilePhoneRequestBean verify_mobile_phone_request;

    public MobileVerifyRequest(String type, VerifyMobilePhoneRequestBean verify_mobile_phone_request) {
        this.type = type;
        this.verify_mobile_phone_request = verify_mobile_phone_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VerifyMobilePhoneRequestBean getVerify_mobile_phone_request() {
        return verify_mobile_phone_request;
    }

    public void setVerify_mobile_phone_request(VerifyMobilePhoneRequestBean verify_mobile_phone_request) {
        this.verify_mobile_phone_request = verify_mobile_phone_request;
    }

    public static class VerifyMobilePhoneRequestBean {

        private String device_id;
        private String agent_id;
        /**
         * Stored as a primitive int with no range check; a sim code held as a String, as in the
         * mobile info response, must be converted before it goes here.
         */
        private int sim_code;
        private String phone;

        /**
         * Device id and agent id are adjacent String parameters, so passing them in the wrong
         * order compiles without warning.
         */
        public VerifyMobilePhoneRequestBean(String device_id, String agent_id, int sim_code, String phone) {
            this.device_id = device_id;
            this.agent_id = agent_id;
            this.sim_code = sim_code;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
