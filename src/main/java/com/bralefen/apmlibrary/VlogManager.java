package com.bralefen.apmlibrary;

import android.content.Context;
import android.util.Log;

/**
 * The app's debug log channel (LogManager writes every line here); lines go to logcat once init
 * has run.
 */
public class VlogManager {

    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void logDebug(String tag, String msg) {
        if (initialized) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
