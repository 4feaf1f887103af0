package com.welvilio.agent.logging;

/**
 * Static shortcut to the bridges' logger.
 */
public final class SdkLogUtil {

    private SdkLogUtil() {
    }

    public static void error(String message) {
        // Goes to logcat at error level under the shared tag.
        SdkLoggers.get().error(message);
    }
}
