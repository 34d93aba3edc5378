/*
 * Left branch of LinkKickResultHandler: puts the failure's message in a short toast using the
 * application context.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

internal object LinkKickFailureToast : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getAppContext(), failure.message)
    }
}
