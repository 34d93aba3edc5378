/*
 * Failure callback for the live list request; it ignores the failure.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Failure

object WatchDetailWrapperViewModelLiveListFailure : Function1<Failure, Unit> {
    override fun invoke(it: Failure) {}
}
