package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to get_mobile_status_request.
 */
public class MobileStatusResponse extends BaseResponseBean {

    private GetMobileStatusResponseBean get_mobile_status_response;

    public GetMobileStatusResponseBean getGet_mobile_status_response() {
        return get_mobile_status_response;
    }

    public static class GetMobileStatusResponseBean {

        /**
         * status is 0 when the reply leaves it out, so 0 cannot be told apart from a missing
         * value.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
