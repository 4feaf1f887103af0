package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvilio.reeiss.RsztApplication;

/**
 * The app's key-value store (one SharedPreferences file), reached without a Context through
 * RsztApplication. Objects are kept as Gson JSON.
 */
public class SharePrefUtil {

    private static final String PREF_NAME = "reeiss_prefs";

    private static SharedPreferences prefs() {
        return RsztApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background. The new value can be read at once within this
        // process.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Stores the object as JSON; null removes the key.
     */
    public static void saveObject(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        // With Gson's defaults, null fields are left out of the JSON.
        putString(key, new Gson().toJson(object));
    }

    /**
     * Returns null when nothing is stored or the stored text cannot be read as clazz.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        // An empty stored string counts as nothing stored.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Fields missing from the JSON keep their Java defaults, and unknown fields are
            // ignored.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
