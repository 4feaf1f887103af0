package com.welvilio.reeiss.business.device.model;

/**
 * Request for one device and its phones.
 */
public class DeviceInfoBeanRequest {

    private String type;
    private DeviceInfoRequestBean device_info_request;

    public DeviceInfoBeanRequest(String type, DeviceInfoRequestBean device_info_request) {
        this.type = type;
        this.device_info_request = device_info_request;
    }

    /**
     * A device is addressed by its device_id and agent_id pair, as in AgentsBean, so both must be
     * set.
     */
    public static class DeviceInfoRequestBean {

        private int device_type;
        private String device_id;
        private String agent_id;

        public DeviceInfoRequestBean(int device_type, String device_id, String agent_id) {
            this.device_type = device_type;
            this.device_id = device_id;
            this.agent_id = agent_id;
        }
    }
}
