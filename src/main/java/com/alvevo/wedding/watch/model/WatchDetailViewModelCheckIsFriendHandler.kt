/*
 * Splits a friend-check result: failures are dropped, and the id-to-flag map goes to
 * WatchDetailViewModelCheckIsFriendMapHandler, which reads model and friendId from this object.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class WatchDetailViewModelCheckIsFriendHandler(val model: WatchDetailViewModel, val friendId: String) : Function1<Either<Failure.FailureCodeMsg, Map<String, Boolean>>, Unit> {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Map<String, Boolean>>) {
        either.either(WatchDetailViewModelCheckIsFriendFailure, WatchDetailViewModelCheckIsFriendMapHandler(this))
    }
}
