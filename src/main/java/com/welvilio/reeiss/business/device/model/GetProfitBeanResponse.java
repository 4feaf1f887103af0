/*
 * Carries the reply to a profit query and extends BaseResponseBean, so it also holds whatever that
 * base class defines. With no declared constructor, the default no-arg one is used, and every
 * value starts at 0 or null until a setter fills it. The nested bean holds current and history
 * counters for income, task count and task time, plus two String descriptors.
 */
package com.welvilio.reeiss.business.device.model;

import com.welvilio.reeiss.base.BaseResponseBean;

public class GetProfitBeanResponse extends BaseResponseBean {

    private String type;
    private GetProfitResponseBean get_profit_response;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetProfitResponseBean getGet_profit_response() {
        return get_profit_response;
    }

    public void setGet_profit_response(GetProfitResponseBean get_profit_response) {
        this.get_profit_response = get_profit_response;
    }

    public static class GetProfitResponseBean {

        /**
         * All counters are primitive long, so an absent value reads as 0 rather than null.
         */
        private long in_come;
        private long task_num;
        private long task_time;
        /**
         * The history_ fields repeat the same three counters as a second set; nothing in this
         * class ties them to the plain ones or sums them.
         */
        private long history_in_come;
        private long history_task_time;
        private long history_task_num;
        private String task_type;
        private String task_device;

        public long getIn_come() {
            return in_come;
        }

        public void setIn_come(long in_come) {
            this.in_come = in_come;
        }

        public long getTask_num() {
            return task_num;
        }

        public void setTask_num(long task_num) {
            this.task_num = task_num;
        }

        public long getTask_time() {
            return task_time;
        }

        public void setTask_time(long task_time) {
            this.task_time = task_time;
        }

        public long getHistory_in_come() {
            return history_in_come;
        }

        public void setHistory_in_come(long history_in_come) {
            this.history_in_come = history_in_come;
        }

        public long getHistory_task_time() {
            return history_task_time;
        }

        public void setHistory_task_time(long history_task_time) {
            this.history_task_time = history_task_time;
        }

        public long getHistory_task_num() {
            return history_task_num;
        }

        public void setHistory_task_num(long history_task_num) {
            this.history_task_num = history_task_num;
        }
        /**
         * This overload takes an int, widens it to long and stores it in the same field as the
         * long setter; a call with an int argument picks this one and a long argument picks the
         * other.
         */
        public void setHistory_task_num(int history_task_num) {
            this.history_task_num = history_task_num;
        }

        public String getTask_type() {
            return task_type;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public String getTask_device() {
            return task_device;
        }

        public void setTask_device(String task_device) {
            this.task_device = task_device;
        }
    }
}
