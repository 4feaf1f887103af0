/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFERENCE, and
 * every method takes the Context it opens that file through. Each getter goes through
 * getPreference and falls back to a zero-like default (0, 0f, false or null) unless its overload
 * supplies a default. Each writer edits one key and persists it. setInt uses commit, which writes
 * synchronously, while the other setters use apply, which updates memory at once and writes to
 * disk in the background. The second remove overload and clear open the file directly and persist
 * through the nested reflection-based helper.
 */
package com.welvilio.reeiss.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class BasePreferenceHelper {
    private static final String PREFERENCE = "preference";

    /**
     * 获取缓存数据--int类型
     */
    public static int getInt(String key, Context mContext) {
        return getPreference(mContext).getInt(key, 0);
    }
    /**
     * Opens the shared "preference" file in MODE_PRIVATE and returns null when the context is
     * null, so every method that chains onto this result needs a non-null context.
     */
    public static SharedPreferences getPreference(Context mContext) {
        SharedPreferences mSharePref = null;
        if (mContext != null) {
            mSharePref = mContext.getSharedPreferences(PREFERENCE,
                    Context.MODE_PRIVATE);
        }
        return mSharePref;
    }
    /**
     * 获缓存存数据--int
     */
    public static int getInt(String key, int i, Context mContext) {
        // Returns i when the key is absent; a value stored under the key with another type makes
        // SharedPreferences throw ClassCastException.
        return getPreference(mContext).getInt(key, i);
    }

    /**
     * 获取缓存数据--float类型
     */
    public static float getFloat(String key, Context mContext) {
        return getPreference(mContext).getFloat(key, 0f);
    }

    /**
     * 获缓存存数据--float
     */
    public static float getFloat(String key, float i, Context mContext) {
        return getPreference(mContext).getFloat(key, i);
    }

    /**
     * 获取缓存数据--long类型
     */
    public static long getLong(String key, Context mContext) {
        return getPreference(mContext).getLong(key, 0);
    }
    /**
     * 获缓存存数据--long
     */
    public static long getLong(String key, long i, Context mContext) {
        return getPreference(mContext).getLong(key, i);
    }

    /**
     * 获取缓存数据--字符类型
     */
    public static String getString(String key, Context mContext) {
        // Absent keys give null here, so callers must handle a null String.
        return getPreference(mContext).getString(key, null);
    }

    /**
     * 获取缓存数据--字符类型
     */
    public static String getString(String key, String s, Context mContext) {
        return getPreference(mContext).getString(key, s);
    }

    /**
     * 获取缓存数据--布尔类型
     */
    public static boolean getBoolean(String key, Context mContext) {
        return getPreference(mContext).getBoolean(key, false);
    }

    /**
     * 获取缓存数据--布尔类型
     */
    public static boolean getBoolean(String key, boolean i, Context mContext) {
        return getPreference(mContext).getBoolean(key, i);
    }

    /**
     * 存入缓存数据--int类型
     */
    public static void setInt(String key, int value, Context mContext) {
        // Unlike the other setters, this persists with commit, which blocks until the write to
        // disk finishes.
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 存入缓存数据--float类型
     */
    public static void setFloat(String key, float value, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * 存入缓存数据--long类型
     */
    public static void setLong(String key, long value, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 存入缓存数据--String类型
     */
    public static void setString(String key, String value, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 存入缓存数据--boolean类型
     */
    public static void setBoolean(String key, boolean value, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Stores the set under key; no getter in this class wraps it, so it is read back with
     * getStringSet on getPreference.
     */
    public static void setSetString(String key, Set<String> value, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * remove移动缓存数据
     */
    public static void remove(String key, Context mContext) {
        SharedPreferences.Editor editor = getPreference(mContext).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Same effect as remove(String, Context), but it opens the file itself and persists through
     * SharedPreferencesCompat, so a failed apply falls back to commit.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清空缓存中的数据
     */
    public static void clear(Context context) {
        // Removes every key in the "preference" file in a single edit.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Calls Editor.apply through reflection, resolving the Method once when this class is first
     * used and using commit when the method is missing or the call fails.
     */
    private static class SharedPreferencesCompat {
        /**
         * Set during static initialisation; null means apply was not found, so every call goes to
         * commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds only public methods, including inherited ones;
                // NoSuchMethodException leaves the result null.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /** 如果找到则使用apply执行，否则使用commit */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // Returns at once after a successful invoke so commit does not also run; each of
                // the three caught reflection failures drops through to commit.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }

    }

}
