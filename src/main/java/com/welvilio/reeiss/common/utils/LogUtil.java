package com.welvilio.reeiss.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat wrapper. Once a log file is set (RsztApplication.initLog, after the storage permission is
 * granted) every line is also appended to that file.
 */
public class LogUtil {

    /**
     * Null until setLogFile, so only logcat gets the lines.
     */
    private static File sLogFile;

    public static void setLogFile(File file) {
        sLogFile = file;
    }

    public static void i(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // A null throwable logs "null" and writes nothing to the file.
        Log.e(tag, t == null ? "null" : String.valueOf(t.getMessage()), t);
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            write("E", tag, sw.toString());
        }
    }

    /**
     * Synchronized so lines from different threads do not interleave. The file is opened in append
     * mode and closed on every line.
     */
    private static synchronized void write(String level, String tag, String msg) {
        if (sLogFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(sLogFile, true)) {
            // A new formatter per call keeps it out of shared state.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // logging must never break the caller
        }
    }
}
