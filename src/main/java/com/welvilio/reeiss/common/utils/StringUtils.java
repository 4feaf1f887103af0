package com.welvilio.reeiss.common.utils;

import java.util.regex.Pattern;

/**
 * String checks and formatting used by the input forms.
 */
public class StringUtils {

    /**
     * find(): one listed ASCII or full-width symbol anywhere is enough. Letters, digits, spaces
     * and Chinese characters do not count.
     */
    private static final Pattern SPECIAL_CHARACTER = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"_\\-～！＠＃￥％…＆＊（）—＋｜｛｝【】‘；：”“’。，、？《》·]");
    /**
     * Same range as MobileSystemUtil.getTextLength.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /** 6 to 20 characters with at least one letter and one digit, no spaces. */
    private static final Pattern LEGAL_PWD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])\\S{6,20}$");

    public static boolean isEmpty(String str) {
        // Whitespace-only text is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean hasSpecialCharacter(String str) {
        return str != null && SPECIAL_CHARACTER.matcher(str).find();
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane (surrogate pair)
     * or from the BMP symbol and dingbat blocks used by emoji.
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any surrogate half matches, so every character outside the BMP counts, including
            // rare CJK ideographs. 0x200D is the zero-width joiner, 0xFE0F the emoji variation
            // selector and 0x20E3 the keycap mark.
            if (Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F || c == 0x20E3) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPwdLegal(String pwd) {
        return pwd != null && LEGAL_PWD.matcher(pwd).matches();
    }

    /**
     * True when the text contains a Chinese character.
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * Keeps only the digits of a phone number and drops a leading 86 country code, e.g.
     * "+86 138-0013-8000" gives "13800138000".
     */
    public static String getPhoneFormat(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        // Only a 13-digit number beginning with 86 loses the prefix. "0086..." (15 digits) and
        // plain 11-digit numbers are kept as they are.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * "13800138000" gives "138****8000"; shorter texts are returned unchanged.
     */
    public static String getObscureStringByPhone(String phone) {
        // Below 7 characters, the first 3 and the last 4 would overlap. Seven characters,
        // "1234567", give "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * "abcdef@mail.com" gives "ab****@mail.com"; a name of two characters or less keeps its first.
     */
    public static String getObscureStringByEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        // With no '@', or '@' first (an empty name), the text is returned unchanged.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
        return keep + "****" + email.substring(at);
    }
}
