/*
 * Carries the reply to a mobile info request and extends BaseResponseBean, so it also holds
 * whatever that base class defines. Its only constructor takes the `type` string and the nested
 * bean, so the outer class has no no-arg constructor. The nested bean declares no constructor, so
 * its fields start at 0 or null until setters fill them. It groups agent identity, status, task
 * totals, today's counters, and per-SIM phone and traffic settings.
 */
package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class MobileInfoBeanResponse extends BaseResponseBean {

    private String type;
    private MobileInfoResponseBean mobile_info_response;

    public MobileInfoBeanResponse(String type, MobileInfoResponseBean mobile_info_response) {
        this.type = type;
        this.mobile_info_response = mobile_info_response;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MobileInfoResponseBean getMobile_info_response() {
        return mobile_info_response;
    }

    public void setMobile_info_response(MobileInfoResponseBean mobile_info_response) {
        this.mobile_info_response = mobile_info_response;
    }

    public static class MobileInfoResponseBean {

        /**
         * Identity strings are held as given; `ping` is a String, not a number, so it is not
         * parsed into a numeric value here.
         */
        private String agent_id;
        private String imei;
        private String agent_name;
        /**
         * A primitive int status reads 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int status;
        private String netservice_name;
        private String ping;
        /**
         * All-time and today's task counters are primitive long and read 0 when not set; this
         * class does not check that today's values stay at or below the all-time ones.
         */
        private long task_count;
        private long task_time;
        private long today_task_count;
        private long today_task_time;
        private long today_points;
        /**
         * SIM fields come in matching pairs for sim1 and sim2: a phone string, a daily limit, a
         * monthly limit, and later a code string for each.
         */
        private String sim1_phone;
        /**
         * Traffic limits are boxed Long, unlike the other numbers here, so each may be null;
         * unboxing a null one into a long throws NullPointerException.
         */
        private Long day_sim1_traffic_limit;
        private Long month_sim1_traffic_limit;
        private String sim2_phone;
        private Long day_sim2_traffic_limit;
        private Long month_sim2_traffic_limit;
        /**
         * These three settings are primitive ints, so each reads 0 when never set; their allowed
         * values are not checked here.
         */
        private int traffic_over_msg;
        private int traffic_over_stop;
        private int sim_prio;
        /**
         * The SIM codes are Strings here, while the status and verify request payloads hold
         * sim_code as an int, so a value moving between them needs converting.
         */
        private String sim1_code;
        private String sim2_code;

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNetservice_name() {
            return netservice_name;
        }

        public void setNetservice_name(String netservice_name) {
            this.netservice_name = netservice_name;
        }

        public String getPing() {
            return ping;
        }

        public void setPing(String ping) {
            this.ping = ping;
        }

        public long getTask_count() {
            return task_count;
        }

        public void setTask_count(long task_count) {
            this.task_count = task_count;
        }

        public long getTask_time() {
            return task_time;
        }

        public void setTask_time(long task_time) {
            this.task_time = task_time;
        }

        public long getToday_task_count() {
            return today_task_count;
        }

        public void setToday_task_count(long today_task_count) {
            this.today_task_count = today_task_count;
        }

        public long getToday_task_time() {
            return today_task_time;
        }

        public void setToday_task_time(long today_task_time) {
            this.today_task_time = today_task_time;
        }

        public long getToday_points() {
            return today_points;
        }

        public void setToday_points(long today_points) {
            this.today_points = today_points;
        }

        public String getSim1_phone() {
            return sim1_phone;
        }

        public void setSim1_phone(String sim1_phone) {
            this.sim1_phone = sim1_phone;
        }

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

        public String getSim2_phone() {
            return sim2_phone;
        }

        public void setSim2_phone(String sim2_phone) {
            this.sim2_phone = sim2_phone;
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

        public int getSim_prio() {
            return sim_prio;
        }

        public void setSim_prio(int sim_prio) {
            this.sim_prio = sim_prio;
        }
        public String getSim1_code() {
            return sim1_code;
        }

        public void setSim1_code(String sim1_code) {
            this.sim1_code = sim1_code;
        }

        public String getSim2_code() {
            return sim2_code;
        }

        public void setSim2_code(String sim2_code) {
            this.sim2_code = sim2_code;
        }
    }
}
