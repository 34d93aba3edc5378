/*
 * Reports a failed link disconnect to the user: a FailureCodeMsg is logged with its code and
 * message, and that message is toasted. Any other failure is logged in string form, and a generic
 * retry-later string is toasted. LinkStatusObserver uses this handler for the failure side.
 */
package com.alvevo.wedding.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal val DisconnectFailureHandler = { failure: Failure ->
    when (failure) {
        is Failure.FailureCodeMsg -> {
            LivingLog.log(
                "LinkWatchManager",
                "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }
        else -> {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.network_request_failure_later_retry)
            )
        }
    }
}
