package com.welvilio.reeiss.common.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Launcher badge through ShortcutBadger (covers the launchers it knows).
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        // A count of zero or less clears the badge instead of being passed on.
        if (count <= 0) {
            resetBadgeCount(context);
        } else {
            ShortcutBadger.applyCount(context, count);
        }
    }

    public static void resetBadgeCount(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
