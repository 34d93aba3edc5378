package com.bralefen.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralefen.env.AppEnv;

/**
 * Cached values (gift lists, permission prompts shown), kept apart from PreferenceManager's settings.
 */
public class PreferenceCacheManager {

    private static SharedPreferences prefs() {
        return AppEnv.getContext().getSharedPreferences("wedding_cache_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        setLong(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }
}
