package com.welvilio.agent.util;

/**
 * Another name for {@link StringUtils#isEmpty(String)}, used by the WebView bridges.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        // A null or empty sequence gives true.
        return StringUtils.isEmpty(s == null ? null : s.toString());
    }
}
