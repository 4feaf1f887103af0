/*
 * Request body for the traffic limit change. The fixed type string names the request, and the
 * nested object carries the two limits and the two switch codes. A field is null when the fragment
 * left that limit unchecked. The names of the public fields match the keys that the user info
 * response uses for the same settings.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

public class ModifyTrafficLimitRequestBean {
    public String type = "modify_traffic_limit_request";
    public ModifyTrafficLimitRequest modify_traffic_limit_request;

    public ModifyTrafficLimitRequestBean(Long day_traffic_limit, Long month_traffic_limit, Integer traffic_over_msg, Integer traffic_over_stop) {
        this.modify_traffic_limit_request = new ModifyTrafficLimitRequest(day_traffic_limit, month_traffic_limit, traffic_over_msg, traffic_over_stop);
    }

    /**
     * Holds exactly the values passed to the outer constructor, with no checks or defaults.
     */
    public static class ModifyTrafficLimitRequest{
        public Long day_traffic_limit;
        public Long month_traffic_limit;
        public Integer traffic_over_msg;
        public Integer traffic_over_stop;

        public ModifyTrafficLimitRequest(Long day_traffic_limit, Long month_traffic_limit, Integer traffic_over_msg, Integer traffic_over_stop) {
            this.day_traffic_limit = day_traffic_limit;
            this.month_traffic_limit = month_traffic_limit;
            this.traffic_over_msg = traffic_over_msg;
            this.traffic_over_stop = traffic_over_stop;
        }
    }
}
