package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

/**
 * Reply to traffic_limit_request.
 */
public class TrafficLimitbBeanResponse extends BaseResponseBean {

    private TrafficLimitResponseBean traffic_limit_response;

    public TrafficLimitResponseBean getTraffic_limit_response() {
        return traffic_limit_response;
    }

    /**
     * This class has no fields; the reply carries nothing beyond what BaseResponseBean holds.
     */
    public static class TrafficLimitResponseBean {
    }
}
