package com.bralefen.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralefen.env.AppEnv;

/**
 * Cached values (gift lists, permission prompts shown), kept apart from PreferenceManager's settings.
 * getString without a default gives "".
 */
public class PreferenceCacheManager {

    private static SharedPreferences prefs() {
        return AppEnv.getContext().getSharedPreferences("wedding_cache_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        setString(key, value);
    }

    public static void putInt(String key, int value) {
        setInt(key, value);
    }

    public static void putLong(String key, long value) {
        setLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
