package com.welvilio.agent.util;

import android.content.Context;

/**
 * Holds the Application the agent was started with; AppStateEngine casts it to Application.
 */
public final class ContextUtils {

    private static volatile Context context;

    private ContextUtils() {
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void setContext(Context ctx) {
        // Falls back to the given context when it has no application context; a null ctx throws
        // NullPointerException.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
