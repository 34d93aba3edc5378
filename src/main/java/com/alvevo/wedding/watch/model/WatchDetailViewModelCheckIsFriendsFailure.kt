/*
 * Failure callback that discards the failure it receives.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Failure

object WatchDetailViewModelCheckIsFriendsFailure : Function1<Failure.FailureCodeMsg, Unit> {
    override fun invoke(it: Failure.FailureCodeMsg) {}
}
