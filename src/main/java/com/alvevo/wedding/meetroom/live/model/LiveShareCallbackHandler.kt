/*
 * Consumes a share result by splitting it with either into LiveShareFailureIgnored and
 * LiveShareSuccessIgnored, so neither outcome produces any visible effect.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LiveShareCallbackHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(result : Either<Failure.FailureCodeMsg, Boolean>) {
        result.either(
            LiveShareFailureIgnored,
            LiveShareSuccessIgnored
        )
    }
}
