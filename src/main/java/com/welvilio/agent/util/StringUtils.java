package com.welvilio.agent.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import java.io.Closeable;
import java.util.List;

/**
 * The SDK's string, unit and system helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Milliseconds to microseconds.
     */
    public static long msToUs(long ms) {
        // For example, 250 ms gives 250000 µs. Inputs beyond Long.MAX_VALUE / 1000 wrap around.
        return ms * 1000L;
    }

    /**
     * Same as {@link #msToUs(long)}.
     */
    public static long toMicros(long ms) {
        return msToUs(ms);
    }

    /**
     * A duration in milliseconds as microseconds, the unit load times are reported in.
     */
    public static long normalizeDuration(long ms) {
        return msToUs(ms);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "com.example.MainActivity" gives "MainActivity"; a name without dots is returned as is.
     */
    public static String getSimpleClassName(String className) {
        if (className == null) {
            return null;
        }
        // With no dot, lastIndexOf gives -1, so the substring starts at 0. A trailing dot gives
        // "".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false.
        return context != null
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The path whose free space is reported as free storage: the data partition.
     */
    public static String getStoragePath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * True for an optional minus sign, digits and an optional decimal part, e.g. "12" or "3.5".
     */
    public static boolean isNumeric(String s) {
        // The whole string must match, so "1.", ".5", "+1" and "1e3" give false.
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * True when this process is not in the foreground, i.e. none of its activities is visible.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // With no process list, or when this process is not in it, the app counts as in the
        // background.
        return true;
    }
}
