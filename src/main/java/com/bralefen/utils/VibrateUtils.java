/*
 * Wraps the system Vibrator for one-shot, patterned and cancelled vibration, all through one
 * lazily fetched Vibrator shared by the three calls. The public enabled switch suppresses
 * vibration only when the caller passes checkEnabled as true, and cancelling ignores it. On a
 * device without vibration hardware every call returns without doing anything.
 */
package com.bralefen.utils;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.bralefen.env.AppEnv;

import java.util.Objects;

/**
 * 震动工具类
 * <p>需要权限：{@code <uses-permission android:name="android.permission.VIBRATE"/>}</p>
 */
public final class VibrateUtils {

    /**
     * Fetched on first use from the AppEnv context and reused afterwards; it is never reset.
     */
    private static Vibrator vibrator;

    public static boolean enabled = true;

    /**
     * 震动
     * <p>当距离上一次震动间隔小于震动时长，新的震动会覆盖掉上一次的震动</p>
     *
     * @param milliseconds 时长，单位：毫秒
     * @param checkEnabled 为 true 时，若震动开关关闭则不震动
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(final long milliseconds, boolean checkEnabled) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // Checked after the hardware test, so a call with checkEnabled false vibrates even while
        // enabled is false.
        if (checkEnabled && !enabled) {
            return;
        }
        vibrator.vibrate(milliseconds);
    }

    /**
     * 按照pattern震动，repeat 为 -1 时不重复，否则为开始重复的下标
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibratePattern(long[] pattern, int repeat, boolean checkEnabled) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (checkEnabled && !enabled) {
            return;
        }
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * 取消震动
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void cancelVibration() {
        final Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        vibrator.cancel();
    }

    /**
     * Throws NullPointerException if AppEnv has no context at the first fetch; later calls reuse
     * the stored service without needing the context.
     */
    private static Vibrator getVibrator() {
        if (vibrator == null) {
            Context context = AppEnv.getContext();
            Objects.requireNonNull(context);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }
}
