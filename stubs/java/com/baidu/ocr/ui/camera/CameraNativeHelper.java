/*
 * Stand-in for the Baidu OCR UI's com.baidu.ocr.ui.camera.CameraNativeHelper, which no registry
 * serves; only the members the app calls.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Sets up and releases the local picture-quality check of the camera screen. The stand-in camera
 * has no such check, so init succeeds without calling the callback, and release has nothing to free.
 */
public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
