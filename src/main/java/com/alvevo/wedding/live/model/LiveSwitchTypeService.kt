package com.alvevo.wedding.live.model

import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.request.LiveSwitchTypeRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/** Turns the host's room into another type (the exclusive video or voice room); answers the new room info. */
class LiveSwitchTypeService {

    fun switchType(liveId: String?, liveType: Int, onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(LiveSwitchTypeRequest(mapOf("live_id" to (liveId ?: ""), "live_type" to liveType)))
            setRequestListener(RequestListener { _, response ->
                val data = response.data
                onResult(if (response.code == 200 && data is LiveInfoBean) Either.Right(data) else Either.Left(response.toFailureCodeMsg()))
            })
            start()
        }
    }
}
