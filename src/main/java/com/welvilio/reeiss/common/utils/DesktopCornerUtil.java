package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.Intent;

import com.welvilio.reeiss.RsztApplication;

/**
 * Launcher badge through the BADGE_COUNT_UPDATE broadcast (Samsung, LG and other launchers).
 */
public class DesktopCornerUtil {

    public static void setBadgeNumber(int number) {
        try {
            Context context = RsztApplication.getInstance().getApplicationContext();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Receiving launchers need the launcher activity's class name. Without it no broadcast
            // is sent.
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            // Negative numbers are clamped to 0.
            intent.putExtra("badge_count", Math.max(number, 0));
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // no launcher listens
        }
    }
}
