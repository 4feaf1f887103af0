package com.welvilio.agent.logging;

/**
 * Another name for {@link com.welvilio.agent.log.AgentLoggerFactory}.
 */
public final class AgentLoggerFactory {

    /**
     * An instance apart from the log package's logger, writing under the same tag.
     */
    private static final AgentLogger LOGGER = new AgentLogger();

    private AgentLoggerFactory() {
    }

    public static AgentLogger getLogger() {
        return LOGGER;
    }
}
