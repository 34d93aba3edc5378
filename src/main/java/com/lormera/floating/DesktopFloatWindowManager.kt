package com.lormera.floating

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The desktop float window's permission: opens the system page where the user lets this app draw
 * over other apps (CallReminderActivity, LinkSayhiDialog).
 */
object DesktopFloatWindowManager {

    @JvmStatic
    fun openFloatPermission(activity: Activity?) {
        activity ?: return
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }
}
