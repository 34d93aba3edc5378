/*
 * Tracks whether the app is in the foreground or background and sends one analytics event for each
 * real transition. onBackgroundChanged first updates AppEnv, then calls the matching report
 * method. That method compares the new state with the private appIsBackground flag and exits on
 * repeats. The flag flips only after an event is actually sent, which needs a non-empty current
 * user uid.
 */
package com.privelor.report.event

import android.text.TextUtils
import com.privelor.report.EnumEventAction
import com.privelor.report.EventReportService
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.extension.TAG
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils

object EventReportBackground {

    // 默认进入后台状态
    // 程序默认就是在后台
    private var appIsBackground = true

    @JvmStatic
    fun onBackgroundChanged(isBackground: Boolean) {
        AppEnv.setBackground(isBackground)
        if (isBackground) {
            reportToBackend()
        } else {
            reportToFront()
        }
    }

    @JvmStatic
    private fun reportToBackend() {
        LivingLog.d(
            EventReportService.TAG,
            "currentIsBackgound: appIsBackend: $appIsBackground"
        )

        // 程序已经在后台了，直接跳出
        if (appIsBackground) {
            return
        }

        // 用户从app到后台
        val uid = UserUtils.getUserUid()
        val uidNonEmpty = !TextUtils.isEmpty(uid)
        // With no logged-in user nothing is sent and the flag stays unchanged, so the next
        // callback in the same direction tries the transition again.
        if (uidNonEmpty) {
            EventReportService.reportEvent(
                EnumEventAction.TYPE_TO_BACKEND,
                uid = UserUtils.getUserUid(),
                gender = UserUtils.getGender()
            )

            appIsBackground = true
        }

        LivingLog.d(
            EventReportService.TAG,
            "currentIsBackgound: appIsBackend: $appIsBackground, myUId: $uid"
        )
    }

    @JvmStatic
    private fun reportToFront() {
        LivingLog.d(
            EventReportService.TAG,
            "currentIsFront: appIsBackend: $appIsBackground"
        )

        // 程序已经在前台了，直接跳出
        if (!appIsBackground) {
            return
        }

        // 用户从后台到app
        val uid = UserUtils.getUserUid()
        val uidNonEmpty = !TextUtils.isEmpty(uid)
        if (uidNonEmpty) {
            EventReportService.reportEvent(
                EnumEventAction.TYPE_TO_FRONT,
                uid = UserUtils.getUserUid(),
                gender = UserUtils.getGender()
            )

            appIsBackground = false
        }

        LivingLog.d(
            EventReportService.TAG,
            "currentIsFront: appIsBackend: $appIsBackground, myUId: $uid"
        )
    }
}
