/*
 * Carries a device count reply and extends BaseResponseBean for whatever that base class holds,
 * adding a `type` string and a nested bean with two counts; no constructor is declared, so values
 * start as null or 0.
 */
package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class StatDeviceCntBeanResponse extends BaseResponseBean {

    private StatDeviceCountResponseBean stat_device_count_response;
    private String type;

    public StatDeviceCountResponseBean getStat_device_count_response() {
        return stat_device_count_response;
    }

    public void setStat_device_count_response(StatDeviceCountResponseBean stat_device_count_response) {
        this.stat_device_count_response = stat_device_count_response;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class StatDeviceCountResponseBean {

        /**
         * Both counts are primitive long, so a missing value reads 0; this class never sums them
         * or checks that they are non-negative.
         */
        private long box_count;
        private long reeiss_count;

        public long getBox_count() {
            return box_count;
        }

        public void setBox_count(long box_count) {
            this.box_count = box_count;
        }

        public long getReeiss_count() {
            return reeiss_count;
        }

        public void setReeiss_count(long reeiss_count) {
            this.reeiss_count = reeiss_count;
        }
    }
}
