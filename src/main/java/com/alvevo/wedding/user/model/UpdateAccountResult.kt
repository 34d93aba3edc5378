/*
 * Holds one changed account field by key, its new value and the outcome of the modify request.
 */
package com.alvevo.wedding.user.model

import com.lormera.user.modify.ModifyUserInfoResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

data class UpdateAccountResult(
    val key: String,
    val value: Any,
    val either: Either<Failure, ModifyUserInfoResponse>
)
