/*
 * Reports whether the given activity class is the top activity of the first task from
 * getRunningTasks(1), returning false when no task is returned.
 */
package com.bralefen.utils

import android.app.ActivityManager
import android.content.Context

object ActivityUtils {

    fun isTopActivity(cls: Class<*>, context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = am.getRunningTasks(1)
        val component = (info.firstOrNull() ?: return false).topActivity!!
        return component.className == cls.name
    }

}
