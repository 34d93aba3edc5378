/*
 * Handles the reply to another user's profile request. On code 0 it casts the data to
 * ProfileOtherResponse, gives it to FriendNoticeUtils and then returns it as Either.Right. Any
 * other code is turned into a FailureCodeMsg and returned as Either.Left.
 */
package com.alvevo.wedding.user.model

import com.lormera.message.onlinenotice.FriendNoticeUtils
import com.lormera.user.other.ProfileOtherResponse
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

internal class GetOtherDetailListener(
    private val onResult: (
        either: Either<FailureCodeMsg, ProfileOtherResponse>
    ) -> Unit
) : RequestListener {

    override fun onResponse(request: IRequest, response: IResponse) {
        if (response.code == 0) {
            // The `as` cast throws ClassCastException if the data is of any other type.
            val profile = response.data as ProfileOtherResponse
            FriendNoticeUtils.upgradeFriendsItemDetailInfo(profile)
            onResult(Either.Right(profile))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
