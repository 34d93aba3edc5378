/*
 * Reports a Failure as a (Failure) -> Unit callback, through both the log and a short toast. When
 * the Failure is a FailureCodeMsg, its code and message are logged and the message is shown. Any
 * other Failure is logged as a string, and the user sees a generic network error.
 */
package com.alvevo.wedding.meetroom.live

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal class MeetRoomLiveActivityRejectLinkFailureListener : (Failure) -> Unit {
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
                // Other Failure types carry no message for the user, so a fixed retry-later string
                // is shown instead.
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.network_request_failure_later_retry)
                )
            }
        }
    }
}
