package com.bralefen.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts.
 */
public class DeviceUtils {

    public static final String model = Build.MODEL;

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Phones with the vendor's own permission manager (Xiaomi, Vivo, OPPO, Meizu); PermissionManager
     * asks them for the launch permissions as one group.
     */
    public static boolean isSpecialDevice() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return brand.contains("xiaomi") || brand.contains("vivo") || brand.contains("oppo") || brand.contains("meizu");
    }
}
