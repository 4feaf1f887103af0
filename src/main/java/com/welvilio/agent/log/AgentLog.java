package com.welvilio.agent.log;

/**
 * Another name for the shared {@link AgentLogger}: log(...) is its debug(...), and the static
 * info(...) its info(...).
 */
public final class AgentLog {

    private static final AgentLog INSTANCE = new AgentLog();

    private AgentLog() {
    }

    public static AgentLog getInstance() {
        return INSTANCE;
    }

    public static void info(String message) {
        AgentLoggerFactory.getLogger().info(message);
    }

    /**
     * Arguments are printf-style; a pattern that does not fit them is logged as is, with the
     * arguments appended.
     */
    public void log(String message, Object... args) {
        AgentLoggerFactory.getLogger().debug(message, args);
    }
}
