/*
 * Holds a request made of a type string and a list of device ids, nested as bind_request, then
 * devices, then one device_id per entry. Only the innermost devicesBean has accessors, so the
 * outer levels can be filled only through their constructors.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

import java.util.List;

public class BindBeanRequest {

    private String type;
    private BindRequestBean bind_request;

    public BindBeanRequest(String type, BindRequestBean bind_request) {
        this.type = type;
        this.bind_request = bind_request;
    }

    public static class BindRequestBean {

        private List<devicesBean> devices;

        public BindRequestBean(List<devicesBean> devices) {
            this.devices = devices;
        }

        public static class devicesBean {
            private String device_id;

            public devicesBean(String device_id) {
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
}
