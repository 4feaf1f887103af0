package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.regex.Pattern;

/**
 * Screen units, input checks and the app version.
 */
public class MobileSystemUtil {

    /**
     * Whole-string match: spaces, dashes or a +86 prefix fail, so clean the text first, as
     * StringUtils.getPhoneFormat does.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The + 0.5 rounds to the nearest pixel instead of truncating: 3 dp at density 1.75 is
        // 5.25, giving 5; 1 dp at 2.625 gives 3.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Display length: a Chinese character counts 2, any other character 1.
     */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // 0x4E00 to 0x9FA5 is the common CJK ideograph range; full-width punctuation counts 1.
            length += (c >= 0x4e00 && c <= 0x9fa5) ? 2 : 1;
        }
        return length;
    }
}
