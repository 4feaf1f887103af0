/*
 * Holds a two-level request: a type string plus a check_device_status_request object that carries
 * a single device_id. Each level takes its values in its constructor and also exposes getters and
 * setters, so values can be changed after construction.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class CheckStatusBeanRequest {

    private String type;
    private CheckDeviceStatusRequestBean check_device_status_request;

    public CheckStatusBeanRequest(String type, CheckDeviceStatusRequestBean check_device_status_request) {
        this.type = type;
        this.check_device_status_request = check_device_status_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CheckDeviceStatusRequestBean getCheck_device_status_request() {
        return check_device_status_request;
    }

    public void setCheck_device_status_request(CheckDeviceStatusRequestBean check_device_status_request) {
        this.check_device_status_request = check_device_status_request;
    }

    public static class CheckDeviceStatusRequestBean {

        private String device_id;

        /**
         * The device id is stored as given; nothing here checks it for null or empty.
         */
        public CheckDeviceStatusRequestBean(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
