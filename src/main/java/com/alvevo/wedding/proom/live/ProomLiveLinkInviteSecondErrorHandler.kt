package com.alvevo.wedding.proom.live

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

/**
 * Handles a link-invite failure: a FailureCodeMsg is logged with its code and message under the
 * ProomLiveActivity tag, and its message is toasted as is.
 */
private object ProomLiveLinkInviteSecondErrorHandler : (Failure) -> Unit {
    override fun invoke(throwable: Failure) {
        if (throwable is Failure.FailureCodeMsg) {
            LivingLog.error(
                "ProomLiveActivity",
                "---subscribeLinkInvite--- errcode:${throwable.code},errmsg:${throwable.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), throwable.message)
        } else {
            // Any other failure is logged through its string form, and the user sees the generic
            // retry-later network string instead of raw error text.
            LivingLog.error("ProomLiveActivity", "---subscribeLinkInvite--- errmsg:$throwable")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.network_request_failure_later_retry)
            )
        }
    }
}
