package com.welvilio.reeiss.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-256 digest as Base64 text (the callers strip the line break Base64 adds).
 */
public class EncryptUtil {

    public static String encryptSHA256(String data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT adds a trailing line break. A 32-byte digest gives 44 characters plus
        // "\n".
        return Base64.encodeToString(digest, Base64.DEFAULT);
    }
}
