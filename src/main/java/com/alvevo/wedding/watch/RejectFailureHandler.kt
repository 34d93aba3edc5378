/*
 * Reports a failed link reject: a FailureCodeMsg has its code and message logged and its message
 * toasted, while any other failure is logged in string form and a generic retry-later string is
 * toasted.
 */
package com.alvevo.wedding.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal val RejectFailureHandler = { failure: Failure ->
    when (failure) {
        is Failure.FailureCodeMsg -> {
            // Logging here goes through the LogManager singleton, not LivingLog as in the sibling
            // handlers.
            LogManager.getInstance().log("LinkWatchManager", "---observableLinkReject--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }
        else -> {
            LogManager.getInstance().log("LinkWatchManager", "---observableLinkReject--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.network_request_failure_later_retry)
            )
        }
    }
}
