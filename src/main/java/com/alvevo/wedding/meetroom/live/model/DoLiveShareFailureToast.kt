/*
 * Shows a failure's message as a short toast, using the application-wide context from AppEnv
 * rather than an activity.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object DoLiveShareFailureToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }
}
