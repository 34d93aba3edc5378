/*
 * Failure callback that shows the failure's message as a short toast through the application
 * context, so it needs no activity.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils

object WatchDetailViewModelDoLiveShareFailure : Function1<Failure.FailureCodeMsg, Unit> {

    override fun invoke(failure: Failure.FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getAppContext(), failure.message)
    }
}
