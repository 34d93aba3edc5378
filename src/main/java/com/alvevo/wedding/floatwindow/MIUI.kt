package com.alvevo.wedding.floatwindow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

/** Xiaomi's MIUI: before Android M it grants overlays in its own permission editor. */
object MIUI {
    fun isMiuiRom(): Boolean =
        "Xiaomi".equals(Build.MANUFACTURER, true) && !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))

    /** Opens MIUI's permission editor for this app, or the app's settings page where there is none. */
    fun requestPermission(activity: Activity) {
        val editor = Intent("miui.intent.action.APP_PERM_EDITOR")
            .putExtra("extra_pkgname", activity.packageName)
        if (editor.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(editor)
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}

/** Meizu's Flyme: its overlay setting takes no package uri. */
object MEIZU {
    fun isMeizuRom(): Boolean =
        "Meizu".equals(Build.MANUFACTURER, true) || Build.DISPLAY?.contains("Flyme", true) == true
}

/** A system property by name (android.os.SystemProperties is hidden); empty when unreadable. */
internal fun systemProperty(name: String): String =
    try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as? String ?: ""
    } catch (e: Exception) {
        ""
    }
