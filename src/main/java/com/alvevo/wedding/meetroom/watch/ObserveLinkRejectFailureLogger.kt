/*
 * Reports a rejected link request that failed by logging it through the LogManager singleton under
 * the LinkWatchManager tag and toasting. A failure with a code and message logs both and shows
 * that message. Any other failure logs its string form and shows the generic network-retry text.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

internal object ObserveLinkRejectFailureLogger : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LogManager.getInstance().log("LinkWatchManager", "---observableLinkReject--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LogManager.getInstance().log("LinkWatchManager", "---observableLinkReject--- errmsg:$failure")
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString(R.string.network_request_failure_later_retry)
            )
        }
    }
}
