package com.welvilio.agent.util;

/**
 * Another name for {@link StringUtils2#isEmpty(String)}, used by the WebView bridges.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        // A null CharSequence stays null and so counts as empty.
        return StringUtils2.isEmpty(s == null ? null : s.toString());
    }
}
