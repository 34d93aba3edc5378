/*
 * Logs a failed link-invite reject and shows a short toast, with the same logic as the accept
 * listener. A failure with a code and message logs both and shows that message. Any other failure
 * is logged whole, and a generic retry-later string is shown instead.
 */
package com.alvevo.wedding.live

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

private object LiveActivityRejectLinkFailureListener :
    Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.error(
                "LiveActivity",
                "---subscribeLinkInvite--- errcode:" + failure.code + ",errmsg:" + failure.message
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.error("LiveActivity", "---subscribeLinkInvite--- errmsg:" + failure)
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.network_request_failure_later_retry)
            )
        }
    }
}
