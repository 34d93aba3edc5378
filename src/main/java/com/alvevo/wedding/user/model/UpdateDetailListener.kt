/*
 * Completes the general user-info update. A 200 reply carrying a UserDetailBean is written to
 * UserManager together with response.error and then returned as Either.Right. Any other reply is
 * returned as Either.Left built from the response.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

internal class UpdateDetailListener(
    private val onResult: (either: Either<FailureCodeMsg, UserDetailBean>) -> Unit
) : RequestListener {

    override fun onResponse(request: IRequest, response: IResponse) {
        // the modify request parses a ModifyUserInfoResponse: only a UserDetailBean is a detail to cache and pass on
        val data = response.data as? UserDetailBean
        if (response.code == 200 && data != null) {
            UserManager.updateUserDetail(data, response.error)
            onResult(Either.Right(data))
        } else {
            // A 200 reply whose data is not a UserDetailBean also ends up here, as a failure.
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
