package com.welvilio.agent.logging;

/**
 * Hands out the bridges' logger.
 */
public final class SdkLoggers {

    /**
     * One instance for the whole process, created when the class loads.
     */
    private static final SdkLogger LOGGER = new SdkLogger();

    private SdkLoggers() {
    }

    public static SdkLogger get() {
        return LOGGER;
    }
}
