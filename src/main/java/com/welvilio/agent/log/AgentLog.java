package com.welvilio.agent.log;

/**
 * Another name for {@link AgentLogger}: log(...) is its debug(...), and the static info(...)
 * logs through the shared logger.
 */
public final class AgentLog extends AgentLogger {

    private static final AgentLog INSTANCE = new AgentLog();

    public static AgentLog getInstance() {
        return INSTANCE;
    }

    public static void info(String message) {
        AgentLoggerFactory.getLogger().info(message);
    }

    public void log(String message, Object... args) {
        debug(message, args);
    }
}
