/*
 * Splits the user detail result, sending failures to the no-op failure handler and profiles to
 * CPActivityUserDetailSuccess, which reaches the activity through this handler.
 */
package com.lormera.cp

import com.lormera.user.other.ProfileOtherResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal class CPActivityUserDetailHandler(
    val activity: CPActivity
) : (Either<Failure.FailureCodeMsg, ProfileOtherResponse>) -> Unit {
    override fun invoke(result: Either<Failure.FailureCodeMsg, ProfileOtherResponse>) {
        result.either(CPActivityUserDetailFailure, CPActivityUserDetailSuccess(this))
    }
}
