package com.lormera.message.tencentim.conversation2

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.user.model.CYUserInfoMap

class UserListResultHandler(
    private val onResult: (CYUserInfoMap?) -> Unit,
) : (Either<Failure.FailureCodeMsg, CYUserInfoMap>) -> Unit {
    override fun invoke(result: Either<Failure.FailureCodeMsg, CYUserInfoMap>) {
        // Any failure is reported as null, and its code and message are dropped.
        result.either({ onResult(null) }, {
            onResult(it)
        })
    }
}
