package com.welvilio.reeiss.business.device.model;

/**
 * Device count request; the bean comes first, the type string second.
 */
public class StatDeviceCntBeanRequest {

    /**
     * This outer type is the request-name string. The int type inside the bean is the device kind,
     * and the two are unrelated.
     */
    private String type;
    private StatDeviceCountRequestBean stat_device_count_request;

    public StatDeviceCntBeanRequest(StatDeviceCountRequestBean stat_device_count_request, String type) {
        this.stat_device_count_request = stat_device_count_request;
        this.type = type;
    }

    /**
     * type 1 box, 2 reeiss, 3 both; group_id null for all groups.
     */
    public static class StatDeviceCountRequestBean {

        private int type;
        /**
         * group_id is boxed so that null can be sent; a primitive would send 0 instead.
         */
        private Long group_id;

        public StatDeviceCountRequestBean(int type, Long group_id) {
            this.type = type;
            this.group_id = group_id;
        }
    }
}
