/*
 * Splits a kick result with Either.either, sending a failure to LinkKickFailureToast and a Boolean
 * to LinkKickSuccessToast.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LinkKickResultHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(either: Either<Failure.FailureCodeMsg, Boolean>) {
        either.either(LinkKickFailureToast, LinkKickSuccessToast)
    }
}
