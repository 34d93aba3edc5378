package com.bralefen.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.bralefen.env.AppEnv;

/**
 * dp/px conversion, screen size, colours and the soft keyboard, against the app context.
 */
public class DisplayUtils {

    private static float density() {
        return AppEnv.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(int dp) {
        return dip2px((float) dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dpIntToPx(int dp) {
        return dip2px((float) dp);
    }

    public static int dp2pxWithContext(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return AppEnv.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppEnv.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppEnv.getContext(), colorRes);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
