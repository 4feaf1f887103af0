package com.welvilio.reeiss.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and dates as text. Durations are in milliseconds.
 * A "time format" holds three %s slots (hours, minutes, seconds) and an "integer flag format"
 * formats one number, e.g. "%d" or "%02d" (see the time_format / *_integerFlag_format strings).
 */
public class TimeUtil {

    /**
     * Duration as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String generateTime(long time) {
        // Integer division drops leftover milliseconds: 59 999 ms shows as "00:59".
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24: 90 000 000 ms gives "25:00:00".
        long hours = totalSeconds / 3600;
        // Locale.US keeps ASCII digits whatever the device locale.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Duration through a time format, with plain numbers.
     */
    public static String generateTime(String timeFormat, long time) {
        return generateTimeWithSecond(timeFormat, "%d", time);
    }

    /**
     * Duration through a time format; each of hours, minutes and seconds is first formatted with
     * integerFlagFormat.
     */
    public static String generateTimeWithSecond(String timeFormat, String integerFlagFormat, long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // With "%02d", 3 725 000 ms gives "01", "02" and "05". timeFormat itself is applied in the
        // device's default locale.
        return String.format(timeFormat,
                String.format(Locale.US, integerFlagFormat, hours),
                String.format(Locale.US, integerFlagFormat, minutes),
                String.format(Locale.US, integerFlagFormat, seconds));
    }

    /**
     * Date without year, e.g. "03月15日 14:05".
     */
    public static String formatByChineseNoYear(long time) {
        // A new SimpleDateFormat per call, since it is not thread-safe. It uses the device time
        // zone.
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeYMDFigure(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Time of a push message: only "HH:mm" when it is from today, else "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeCompareYMDHMinSFigure(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // "Today" is the calendar day in the device time zone, not the last 24 hours.
        if (day.format(new Date(time)).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
        }
        return timeYMDFigure(time);
    }
}
