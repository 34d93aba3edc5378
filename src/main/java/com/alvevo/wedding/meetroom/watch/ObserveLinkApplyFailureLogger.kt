/*
 * Handles a failed link application by logging it under the LinkWatchManager tag and showing a
 * short toast. For a failure with a code and message, both are logged and that message is shown.
 * Any other failure logs its string form and shows a generic "network failed, retry later" text.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object ObserveLinkApplyFailureLogger : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.log("LinkWatchManager", "---observableLinkApply--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.log("LinkWatchManager", "---observableLinkApply--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.network_request_failure_later_retry)
            )
        }
    }
}
