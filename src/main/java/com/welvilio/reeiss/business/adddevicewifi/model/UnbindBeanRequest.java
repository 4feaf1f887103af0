package com.welvilio.reeiss.business.adddevicewifi.model;

import java.util.List;

/**
 * Unbind request for one or more devices.
 */
public class UnbindBeanRequest {

    /**
     * There are no getters. The fields only matter once serialized, so their names are the wire
     * keys.
     */
    private String type;
    private UnbindRequestBean unbind_request;

    public UnbindBeanRequest(String type, UnbindRequestBean unbind_request) {
        this.type = type;
        this.unbind_request = unbind_request;
    }

    public static class UnbindRequestBean {

        private int device_type;
        private List<DevicesBean> devices;

        /**
         * Keeps the caller's list itself, not a copy, so later changes to it go out too.
         */
        public UnbindRequestBean(int device_type, List<DevicesBean> devices) {
            this.device_type = device_type;
            this.devices = devices;
        }

        public static class DevicesBean {

            private String device_id;

            public DevicesBean(String device_id) {
                this.device_id = device_id;
            }
        }
    }
}
