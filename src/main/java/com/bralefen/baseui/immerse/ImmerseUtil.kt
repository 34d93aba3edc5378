package com.bralefen.baseui.immerse

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object ImmerseUtil {

    /** Applies [config] to the activity's window: immersive screens lay out under a transparent bar. */
    @JvmStatic
    fun apply(activity: Activity, config: ImmerseConfig) {
        val window = activity.window
        if (config.isImmerse) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            setUiFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true)
        } else {
            setStatusBarColor(window, config.statusBarColor)
        }
        setLightStatusBar(window, config.isLight)
    }

    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** Dark status bar icons when [light] (for light backgrounds), light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setUiFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
        }
    }

    @Suppress("DEPRECATION")
    private fun setUiFlag(window: Window, flag: Int, on: Boolean) {
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (on) flags or flag else flags and flag.inv()
    }
}
