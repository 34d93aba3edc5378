package com.bralefen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.bralefen.env.AppEnv;

/**
 * Whether the app may post notifications, and the system page that changes it.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppEnv.getContext()).areNotificationsEnabled();
    }

    /** Opens the app's notification settings (the app details page before Android 8). */
    public static void openNotificationSettings() {
        Context context = AppEnv.getContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotificationSetting() {
        openNotificationSettings();
    }
}
