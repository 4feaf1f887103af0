/*
 * Holds a traffic limit update: an outer `type` string wraps a nested payload with a device id, an
 * agent id, daily and monthly limits for sim1 and sim2, and two int settings. Every payload value
 * is passed to one eight-argument constructor, and setters can replace any of them afterward. The
 * limit and setting fields have the same names and types as those in the mobile info response
 * bean, so values read there can fill this request.
 */
package com.welvilio.reeiss.business.device.model;

public class TrafficLimitbBeanRequest {

    private String type;
    private TrafficLimitRequestBean traffic_limit_request;

    public TrafficLimitbBeanRequest(String type, TrafficLimitRequestBean traffic_limit_request) {
        this.type = type;
        this.traffic_limit_request = traffic_limit_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TrafficLimitRequestBean getTraffic_limit_request() {
        return traffic_limit_request;
    }

    public void setTraffic_limit_request(TrafficLimitRequestBean traffic_limit_request) {
        this.traffic_limit_request = traffic_limit_request;
    }

    public static class TrafficLimitRequestBean {

        private String device_id;
        private String agent_id;
        /**
         * Limits are boxed Long, so each may be null; the getters return that null, and any code
         * that unboxes it to long throws NullPointerException.
         */
        private Long day_sim1_traffic_limit;
        private Long month_sim1_traffic_limit;
        private Long day_sim2_traffic_limit;
        private Long month_sim2_traffic_limit;
        /**
         * Primitive ints, so they cannot be null; they are stored with no range check.
         */
        private int traffic_over_msg;
        private int traffic_over_stop;

        /**
         * Parameters run device id, agent id, day and month for sim1, day and month for sim2, then
         * the two int settings. With four adjacent Long limits and two adjacent ints, a swapped
         * pair still compiles, so the order must be kept by hand.
         */
        public TrafficLimitRequestBean(String device_id, String agent_id, Long day_sim1_traffic_limit, Long month_sim1_traffic_limit, Long day_sim2_traffic_limit,Long month_sim2_traffic_limit, int traffic_over_msg, int traffic_over_stop) {
            this.device_id = device_id;
            this.agent_id = agent_id;
            this.day_sim1_traffic_limit = day_sim1_traffic_limit;
            this.month_sim1_traffic_limit = month_sim1_traffic_limit;
            this.day_sim2_traffic_limit = day_sim2_traffic_limit;
            this.month_sim2_traffic_limit = month_sim2_traffic_limit;
            this.traffic_over_msg = traffic_over_msg;
            this.traffic_over_stop = traffic_over_stop;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public int getTraffic_over_msg() {
            return traffic_over_msg;
        }

        public void setTraffic_over_msg(int traffic_over_msg) {
            this.traffic_over_msg = traffic_over_msg;
        }

        public int getTraffic_over_stop() {
            return traffic_over_stop;
        }

        public void setTraffic_over_stop(int traffic_over_stop) {
            this.traffic_over_stop = traffic_over_stop;
        }

        /**
         * Returns the boxed value, which is null if the constructor or setter received null.
         */
        public Long getDay_sim1_traffic_limit() {
            return day_sim1_traffic_limit;
        }

        public void setDay_sim1_traffic_limit(Long day_sim1_traffic_limit) {
            this.day_sim1_traffic_limit = day_sim1_traffic_limit;
        }

        public Long getMonth_sim1_traffic_limit() {
            return month_sim1_traffic_limit;
        }

        public void setMonth_sim1_traffic_limit(Long month_sim1_traffic_limit) {
            this.month_sim1_traffic_limit = month_sim1_traffic_limit;
        }

        public Long getDay_sim2_traffic_limit() {
            return day_sim2_traffic_limit;
        }

        public void setDay_sim2_traffic_limit(Long day_sim2_traffic_limit) {
            this.day_sim2_traffic_limit = day_sim2_traffic_limit;
        }

        public Long getMonth_sim2_traffic_limit() {
            return month_sim2_traffic_limit;
        }

        public void setMonth_sim2_traffic_limit(Long month_sim2_traffic_limit) {
            this.month_sim2_traffic_limit = month_sim2_traffic_limit;
        }
    }
}
