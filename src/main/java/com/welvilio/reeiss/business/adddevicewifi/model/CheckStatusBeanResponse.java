package com.welvilio.reeiss.business.adddevicewifi.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to check_device_status_request.
 */
public class CheckStatusBeanResponse extends BaseResponseBean {

    /**
     * The field name matches the reply's key. It stays null when the reply lacks it.
     */
    private CheckDeviceStatusResponseBean check_device_status_response;

    public CheckDeviceStatusResponseBean getCheck_device_status_response() {
        return check_device_status_response;
    }

    public static class CheckDeviceStatusResponseBean {

        /**
         * Reads 0 when the reply leaves the field out.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
