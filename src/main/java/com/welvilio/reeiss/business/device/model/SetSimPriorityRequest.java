/*
 * Holds a request to set SIM priority: an outer `type` string wraps a nested payload with a device
 * id, an agent id and an int priority value, all given to the constructor.
 */
package com.welvilio.reeiss.business.device.model;

public class SetSimPriorityRequest {

    private String type;
    private SetSimPriorityRequestBean set_sim_priority_request;

    public SetSimPriorityRequest(String type, SetSimPriorityRequestBean set_sim_priority_request) {
        this.type = type;
        this.set_sim_priority_request = set_sim_priority_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SetSimPriorityRequestBean getSet_sim_priority_request() {
        return set_sim_priority_request;
    }

    public void setSet_sim_priority_request(SetSimPriorityRequestBean set_sim_priority_request) {
        this.set_sim_priority_request = set_sim_priority_request;
    }

    public static class SetSimPriorityRequestBean {

        private String device_id;
        private String agent_id;
        /**
         * Primitive int stored as given; the mobile info response has an int `sim_prio` field with
         * the same name, so a value read there fits here without conversion.
         */
        private int sim_prio;

        /**
         * Order is device id, agent id, priority; the two String ids sit side by side, so swapping
         * them still compiles.
         */
        public SetSimPriorityRequestBean(String device_id, String agent_id, int sim_prio) {
            this.device_id = device_id;
            this.agent_id = agent_id;
            this.sim_prio = sim_prio;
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

        public int getSim_prio() {
            return sim_prio;
        }

        public void setSim_prio(int sim_prio) {
            this.sim_prio = sim_prio;
        }
    }
}
