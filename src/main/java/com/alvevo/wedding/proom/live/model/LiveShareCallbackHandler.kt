/*
 * Sends each side of a share callback result to a handler that does nothing, so failure and
 * success are both dropped.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LiveShareCallbackHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LiveShareCallbackFailureHandler, LiveShareCallbackSuccessHandler)
    }
}
