/*
 * Brings an activity in front of the lock screen and can turn the screen on first. wakeUpActivity
 * is the entry point: it runs the private routine and logs any exception instead of throwing. The
 * routine does nothing unless the keyguard is locked. It then picks a mechanism by API level and
 * by whether the keyguard is secure.
 */
package com.bralefen.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.view.WindowManager

import com.bralefen.manager.LogManager

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object DeviceWakeUpUtils {

    private fun wakeUpAndDismissKeyguard(activity: Activity?, wakeScreen: Boolean) {
        activity ?: return
        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val kl = keyguardManager.isKeyguardLocked
        val km = keyguardManager.isKeyguardSecure
        if (!kl) {
            return
        }
        if (wakeScreen) {
            wakeUpScreen(activity)
        }
        when {
            // On API 27 and later, the activity is shown over the lock screen. Dismissal is
            // requested only for a non-secure keyguard, so a PIN, pattern or password lock stays
            // in place.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                activity.setShowWhenLocked(true)
                if (!km) {
                    keyguardManager.requestDismissKeyguard(activity, null)
                }
            }
            // Below API 27 with a secure keyguard, the window is only shown over the lock screen
            // and no dismissal is attempted.
            km -> activity.window?.run {
                this.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                )
            }
            // On API 26 with a non-secure keyguard, the window flag is set and
            // requestDismissKeyguard is also called; that method first appeared at this level.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> {
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                keyguardManager.requestDismissKeyguard(activity, null)
            }
            else -> activity.window?.run {
                addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun wakeUpActivity(activity: Activity?, wakeScreen: Boolean = true) {
        try {
            wakeUpAndDismissKeyguard(activity, wakeScreen)
        } catch (e: Exception) {
            LogManager.getInstance().logException("DeviceWakeUpUtils", e)
        }
    }

    @JvmStatic
    fun wakeUpScreen(context: Context?) {
        context ?: return
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is taken only while the screen is off. ACQUIRE_CAUSES_WAKEUP turns the screen
        // on when the lock is acquired. It is released right away, and the 1000 ms timeout
        // releases it anyway if release never runs.
        if (!powerManager.isInteractive) {
            val wakeLock =
                powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK
                        or PowerManager.ACQUIRE_CAUSES_WAKEUP, "sampleapp:wakelock"
                )
            wakeLock.acquire(1000)
            wakeLock.release()
        }
    }

}
