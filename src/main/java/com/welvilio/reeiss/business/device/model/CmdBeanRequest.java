package com.welvilio.reeiss.business.device.model;

import java.io.Serializable;
import java.util.List;

/**
 * Device command request.
 */
public class CmdBeanRequest {

    /**
     * There are no getters, so these fields are read only by the serializer. Their names are the
     * request keys, and renaming one changes what is sent.
     */
    private String type;
    private CmdRequestBean cmd_request;

    public CmdBeanRequest(String type, CmdRequestBean cmd_request) {
        this.type = type;
        this.cmd_request = cmd_request;
    }

    /**
     * device type, command ("restart", "rename"), command data (the new name or "restart"), targets.
     */
    public static class CmdRequestBean {

        private int device_type;
        private String cmd_code;
        private String cmd_data;
        /**
         * Each entry names one target by its device_id and agent_id pair.
         */
        private List<AgentsBean> agents;

        public CmdRequestBean(int device_type, String cmd_code, String cmd_data, List<AgentsBean> agents) {
            this.device_type = device_type;
            this.cmd_code = cmd_code;
            this.cmd_data = cmd_data;
            this.agents = agents;
        }

        /**
         * Kept in bundles as a Serializable list.
         */
        public static class AgentsBean implements Serializable {

            private String device_id;
            private String agent_id;

            public AgentsBean(String device_id, String agent_id) {
                this.device_id = device_id;
                this.agent_id = agent_id;
            }
        }
    }
}
