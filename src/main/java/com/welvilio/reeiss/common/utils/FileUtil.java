package com.welvilio.reeiss.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Fixed files in the app's private files folder where the camera screen writes its photos and
 * from where they are read back (front of the ID card, back of the ID card, bank card).
 */
public class FileUtil {

    /**
     * The name is the same on every call, so a new photo overwrites the previous one at the path
     * the reader uses. The private files folder needs no storage permission.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File getSaveFile_fan(Context context) {
        return new File(context.getFilesDir(), "pic_fan.jpg");
    }

    public static File getSaveFile_idcard(Context context) {
        return new File(context.getFilesDir(), "pic_idcard.jpg");
    }
}
