package com.bralefen.utils;

import android.content.Context;

/**
 * Screen size in px.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
