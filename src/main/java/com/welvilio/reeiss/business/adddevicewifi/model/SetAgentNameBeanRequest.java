/*
 * Holds a two-level request: a type string and a modify_agent_name_request that pairs a device_id
 * with an agent_name. Both levels take all values in their constructors and also expose getters
 * and setters, so any value can be replaced after construction.
 */
package com.welvilio.reeiss.business.adddevicewifi.model;

public class SetAgentNameBeanRequest {

    private String type;
    private ModifyAgentNameRequestBean modify_agent_name_request;

    public SetAgentNameBeanRequest(String type, ModifyAgentNameRequestBean modify_agent_name_request) {
        this.type = type;
        this.modify_agent_name_request = modify_agent_name_request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ModifyAgentNameRequestBean getModify_agent_name_request() {
        return modify_agent_name_request;
    }

    public void setModify_agent_name_request(ModifyAgentNameRequestBean modify_agent_name_request) {
        this.modify_agent_name_request = modify_agent_name_request;
    }

    public static class ModifyAgentNameRequestBean {

        private String device_id;
        private String agent_name;

        /**
         * Neither value is checked; a null device_id or agent_name is kept and returned as null by
         * its getter.
         */
        public ModifyAgentNameRequestBean(String device_id, String agent_name) {
            this.device_id = device_id;
            this.agent_name = agent_name;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
        }
    }
}
