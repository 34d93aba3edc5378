/*
 * Failure callback for a share result that ignores the failure.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Failure

object WatchDetailViewModelLiveShareCallbackFailure : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(it: Failure.FailureCodeMsg) {}
}
