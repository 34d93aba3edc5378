package com.alvevo.wedding.live.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.request.LiveInfoRequest

/**
 * A live room's info as a viewer sees it; password opens an encrypted room.
 */
class LiveInfoService {

    fun requestLiveInfo(liveId: String?, password: String?, onResult: (Either<Failure, LiveInfoBean>) -> Unit) {
        LiveService.send(LiveInfoRequest(mapOf("live_id" to liveId, "password" to password)), false, onResult)
    }
}
