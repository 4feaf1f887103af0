package com.welvilio.agent.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The SDK's logger: every message goes to logcat under the tag "Welvilio". Messages with
 * arguments are printf patterns; a pattern that does not fit its arguments is logged as is,
 * followed by the arguments, so a bad pattern never stops the caller.
 */
public class AgentLogger {

    private static final String TAG = "Welvilio";

    public void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    /**
     * No arguments, so the message is never run through String.format.
     */
    public void info(String message) {
        Log.i(TAG, message);
    }

    public void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    private static String format(String message, Object... args) {
        // Without arguments the message is not formatted, so a literal % is kept as written.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            // Example: pattern "%d" with argument "x" logs "%d [x]".
            return message + " " + Arrays.toString(args);
        }
    }
}
