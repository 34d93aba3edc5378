/*
 * Shows the failure message of a kick request as a short toast through the AppEnv application
 * context.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object LinkKickFailureToast: (Failure.FailureCodeMsg) -> Unit {
    override  fun invoke(it: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }
}
