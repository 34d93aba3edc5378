/*
 * Handles a failed link disconnect by logging it to LivingLog under the LinkWatchManager tag and
 * showing a short toast. A failure with a code and message logs both and shows that message. Any
 * other failure logs its string form and shows the generic network-retry text.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object ObserveLinkDisconnectFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.log("LinkWatchManager", "---observableLinkDisconnect--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.network_request_failure_later_retry)
            )
        }
    }
}
