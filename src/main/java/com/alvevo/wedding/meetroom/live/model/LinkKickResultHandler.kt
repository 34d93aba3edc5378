/*
 * Routes a kick result to a toast: the failure side goes to LinkKickFailureToast, the Boolean
 * success side to LinkKickSuccessToast.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object LinkKickResultHandler : (Either<Failure.FailureCodeMsg, Boolean>) -> Unit {
    override fun invoke(it: Either<Failure.FailureCodeMsg, Boolean>) {
        it.either(
           LinkKickFailureToast,
            LinkKickSuccessToast
        )
    }
}
