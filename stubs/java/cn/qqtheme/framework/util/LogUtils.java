/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.util.LogUtils, which no registry serves;
 * only the members the app calls.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
