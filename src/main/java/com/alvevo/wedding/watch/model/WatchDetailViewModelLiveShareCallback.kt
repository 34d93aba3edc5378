/*
 * Routes a share result to two handlers, WatchDetailViewModelLiveShareCallbackFailure and
 * WatchDetailViewModelLiveShareCallbackBoolean. Both do nothing, so the result is discarded either
 * way.
 */
package com.alvevo.wedding.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

object WatchDetailViewModelLiveShareCallback : Function1<Either<Failure.FailureCodeMsg, Boolean>, Unit> {

    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(WatchDetailViewModelLiveShareCallbackFailure, WatchDetailViewModelLiveShareCallbackBoolean)
    }
}
