package com.welvilio.agent.base;

import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.log.AgentLoggerFactory;

/**
 * A part of the agent that Agent starts and stops, built with the agent's config.
 */
public abstract class AgentModule {

    protected final AgentConfig config;

    public AgentModule(AgentConfig config) {
        this.config = config;
    }

    public abstract boolean start();

    public abstract boolean stop();

    /**
     * Logs a module's state change with the state's code from ActionStateMap (1 = STARTING ...
     * 5 = STOPPED).
     */
    protected final void updateState(String tag, ModuleState state) {
        // The logged code is ActionStateMap's entry at the enum's ordinal. Reordering or adding
        // ModuleState constants needs that table changed to match.
        AgentLoggerFactory.getLogger().info("module %s is %s (%d)", tag, state, ActionStateMap.stateOrdinals[state.ordinal()]);
    }

    public enum ModuleState {
        STARTING, ALREADY_STARTED, STARTED, STOPPING, STOPPED
    }
}
