/*
 * Shows the message of a failed report-status request as a short toast using AppEnv's context, so
 * it needs no fragment.
 */
package com.lormera.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object SubscribeGetReportStatusFailureHandler : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
