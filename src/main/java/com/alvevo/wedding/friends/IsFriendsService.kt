package com.alvevo.wedding.friends

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.friends.request.IsFriendsRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** Whether users are my friends, uid by uid. */
class IsFriendsService {

    fun checkIsFriends(uids: List<String>, onResult: (Either<Failure.FailureCodeMsg, Map<String, Boolean>>) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(IsFriendsRequest(uids))
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    @Suppress("UNCHECKED_CAST")
                    val map = response.data as? Map<String, Boolean>
                    onResult(if (response.code == 200 && map != null) Either.Right(map) else Either.Left(response.toFailureCodeMsg()))
                }
            })
        }.start()
    }
}
