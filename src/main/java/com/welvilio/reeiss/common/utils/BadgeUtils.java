package com.welvilio.reeiss.common.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.welvilio.reeiss.R;

/**
 * Launcher badge through a notification number (MIUI and launchers that count notifications,
 * including Android 8+ dots). iconRes is the notification's small icon.
 */
public class BadgeUtils {

    /**
     * A fixed id makes each call replace the same notification rather than stack a new one.
     * resetBadgeCount cancels by this id.
     */
    private static final int BADGE_NOTIFICATION_ID = 10086;

    public static void setBadgeCount(Context context, int count, int iconRes) {
        if (count <= 0) {
            resetBadgeCount(context, iconRes);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // creates the channel on first use
        NotificationManagerUtil.getInstance(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationManagerUtil.chatChannelId)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(R.string.infra_badge_title))
                .setContentText(context.getString(R.string.infra_badge_text, count))
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setOnlyAlertOnce(true)
                .setDefaults(0)
                .setAutoCancel(true);
        manager.notify(BADGE_NOTIFICATION_ID, builder.build());
    }

    public static void resetBadgeCount(Context context, int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removing the notification also removes the count from launchers that read
            // notifications.
            manager.cancel(BADGE_NOTIFICATION_ID);
        }
    }
}
