/*
 * Looks up a string resource through the app Context and returns an empty string when AppEnv has
 * no Context yet; getString simply forwards to getString2.
 */
package com.bralefen.utils;

import com.bralefen.env.AppEnv;

public class StringUtils {
    public static String getString2(int resId, Object... formatArgs) {
        if (AppEnv.getContext() != null) {
            return AppEnv.getContext().getString(resId, formatArgs);
        }
        return "";
    }

    public static String getString(int resId, Object... formatArgs) {
        return getString2(resId, formatArgs);
    }
}
