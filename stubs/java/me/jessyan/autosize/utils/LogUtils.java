/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.LogUtils, which no registry serves;
 * only the members the app calls.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
