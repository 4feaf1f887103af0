/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.utils.LogUtil, which no registry serves;
 * only the members the app calls.
 */
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
