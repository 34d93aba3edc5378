/*
 * Failure callback for the friend check; it ignores the failure.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Failure

object WatchDetailViewModelCheckIsFriendFailure : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(it: Failure.FailureCodeMsg) {}
}
