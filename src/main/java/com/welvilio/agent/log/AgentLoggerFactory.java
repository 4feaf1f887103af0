package com.welvilio.agent.log;

/**
 * Hands out the SDK's one shared logger.
 */
public final class AgentLoggerFactory {

    /**
     * One instance for the whole process, created when the class loads.
     */
    private static final AgentLogger LOGGER = new AgentLogger();

    private AgentLoggerFactory() {
    }

    public static AgentLogger getLogger() {
        return LOGGER;
    }
}
