package com.welvilio.agent.util;

import android.content.Context;

/**
 * Another name for {@link StringUtils2#isAppInBackground(Context)}, used by AppStateEngine.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isAppInBackground(Context context) {
        // Also true when the process list cannot be read.
        return StringUtils2.isAppInBackground(context);
    }
}
