/*
 * Reports a failed link-apply request: the failure is logged under the LinkWatchManager tag, then
 * a toast shows either the server message of a FailureCodeMsg or, for any other failure, a generic
 * retry-later string.
 */
package com.alvevo.wedding.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal val ApplyFailureHandler = { failure: Failure ->
    when (failure) {
        is Failure.FailureCodeMsg -> {
            LivingLog.log("LinkWatchManager", "---observableLinkApply--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }
        else -> {
            LivingLog.log("LinkWatchManager", "---observableLinkApply--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.network_request_failure_later_retry)
            )
        }
    }
}
