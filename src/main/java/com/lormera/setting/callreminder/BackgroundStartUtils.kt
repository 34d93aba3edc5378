/*
 * Reports whether the app may start screens from the background, choosing a check from
 * Build.MANUFACTURER. Under isXiaoMi() it reads an AppOpsManager op through reflection, and under
 * isVivo() it reads a row from a vendor content provider. Under isOppo() it checks overlay
 * permission from Android M. A failed check, an unlisted manufacturer or an isOppo() device below
 * M all report false.
 */
package com.lormera.setting.callreminder

import android.app.AppOpsManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings

object BackgroundStartUtils {

    private val TAG = BackgroundStartUtils::class.java.simpleName

    private fun checkManufacturer(manufacturer: String): Boolean {
        // The match ignores case, so any capitalization of the manufacturer string passes.
        return manufacturer.equals(Build.MANUFACTURER, ignoreCase = true)
    }

    // 获取小米后台弹出界面权限状态
    private fun isXiaomiBgStartPermissionAllowed(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val op = 10021
            // checkOpNoThrow(int, int, String) is looked up by reflection. A missing method or a
            // non-Int result lands in the catch and yields false.
            val method =
                ops.javaClass.getMethod("checkOpNoThrow", *arrayOf(Int::class.java, Int::class.java, String::class.java))
            val result = method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // 获取vivo后台弹出界面权限状态
    private fun getVivoBgStartPermissionStatus(context: Context): Int {
        val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        // Starting at 1 means no cursor, no matching row or a query error all count as not
        // allowed. Only a stored currentstate of 0 passes.
        var backgroundPopFlag = 1
        val selection = "pkgname = ?"
        val selectionArgs = arrayOf(context.packageName)
        try {
            val c: Cursor? = context.contentResolver.query(uri, null, selection, selectionArgs, null)
            c?.use {
                if (it.moveToFirst()) {
                    // getColumnIndex returns -1 if the column is absent. Any error from getInt is
                    // caught and leaves the flag at 1.
                    backgroundPopFlag = it.getInt(it.getColumnIndex("currentstate"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return backgroundPopFlag
    }

    // 获取vivo后台弹出界面权限状态
    private fun isVivoBgStartPermissionAllowed(context: Context): Boolean {
        val state = getVivoBgStartPermissionStatus(context)
        return state == 0
    }

    fun isOppo() = checkManufacturer("oppo")

    fun isXiaoMi() = checkManufacturer("xiaomi")

    fun isVivo() = checkManufacturer("vivo")


    fun isBackgroundStartAllowed(context: Context): Boolean {
        if (isXiaoMi()) {
            return isXiaomiBgStartPermissionAllowed(context)
        } else if (isVivo()) {
            return isVivoBgStartPermissionAllowed(context)
        } else if (isOppo()) {
            // Below Android M nothing is checked, and the method falls through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context)
            }
        }
        return false
    }
}
