/*
 * Turns a Failure into a log entry and a short toast, for use as a (Failure) -> Unit callback. A
 * FailureCodeMsg is logged with its code and message, and that message is what the user sees. Any
 * other Failure is logged through its string form.
 */
package com.alvevo.wedding.meetroom.live

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal class MeetRoomLiveActivityAcceptLinkFailureListener : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        when (failure) {
            is Failure.FailureCodeMsg -> {
                LivingLog.error(
                    "MeetRoomLiveActivity",
                    "---subscribeLinkInvite--- errcode:${failure.code},errmsg:${failure.message}"
                )
                ToastUtils.showShortToast(
                    AppEnv.getContext(), failure.message
                )
            }
            else -> {
                LivingLog.error(
                    "MeetRoomLiveActivity",
                    "---subscribeLinkInvite--- errmsg:$failure"
                )
                // No message comes with this branch, so the user gets the generic retry-later
                // network error string.
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.network_request_failure_later_retry)
                )
            }
        }
    }
}
