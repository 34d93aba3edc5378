/*
 * Reports a failed link connection by logging it through the LogManager singleton under the
 * LinkWatchManager tag, then showing a short toast. A failure with a code and message logs both
 * fields and shows that message to the user. Any other failure logs its string form and shows the
 * generic network-retry text.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object ObserveLinkConnectFailureLogger : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LogManager.getInstance().log(
                "LinkWatchManager",
                "---observableLinkConnect--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LogManager.getInstance().log("LinkWatchManager", "---observableLinkConnect--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.network_request_failure_later_retry)
            )
        }
    }
}
