package com.bralefen.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's log front: d/debug, i/info, e/error and log write to logcat at their level.
 */
public class LivingLog {

    private static final Map<String, Long> times = new HashMap<>();

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs msg followed by the arguments. */
    public static void logArgs(String tag, String msg, Object... args) {
        Log.i(tag, msg + Arrays.toString(args));
    }

    /** Logs msg with the stack trace of tr, to show where it was called from. */
    public static void trace(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    /** Starts a timer named tag. */
    public static void trace(String tag) {
        synchronized (times) {
            times.put(tag, SystemClock.elapsedRealtime());
        }
    }

    /** Logs the time passed since trace(tag). */
    public static void traceTime(String tag) {
        Long start;
        synchronized (times) {
            start = times.get(tag);
        }
        if (start != null) {
            Log.d(tag, "time " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    /** Logs the time passed since trace(tag) and ends the timer. */
    public static void timeEnd(String tag) {
        traceTime(tag);
        synchronized (times) {
            times.remove(tag);
        }
    }
}
