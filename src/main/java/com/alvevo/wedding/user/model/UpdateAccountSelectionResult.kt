/*
 * Pairs a set of changed parameters with the outcome of the modify request. Both properties can be
 * reassigned.
 */
package com.alvevo.wedding.user.model

import com.lormera.user.modify.ModifyUserInfoResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

data class UpdateAccountSelectionResult(
    var params: Map<String, Any>,
    var either: Either<Failure, ModifyUserInfoResponse>
)
