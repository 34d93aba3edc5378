/*
 * Reports the user picked in a meet-room game to the server: it puts the live id and the chosen
 * uid into a request and sends it on a new OkHttp engine. Nothing is returned to the caller, and
 * the only visible result is a toast when the response code is not 200.
 */
package com.alvevo.wedding.meetroom.watch.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameSelectRequest
import com.zenredex.lib.net.HttpEngineFactory

class MeetRoomGameWatchService {

    fun gameSelectUser(liveId: String, uid: String) {
        // The map keys are the form field names sent with MeetRoomGameSelectRequest; liveId is
        // sent as room_id.
        val map = hashMapOf<String, String>()
        map["room_id"] = liveId
        map["choosed_uid"] = uid
        val request = MeetRoomGameSelectRequest(map)

        val httpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        // The listener is attached before start() is called. A 200 response produces no feedback
        // at all.
        httpEngine.setRequestListener { _, httpResponse ->
            if (httpResponse.code != 200) {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    httpResponse.toFailureCodeMsg().message
                )
            }
        }
        httpEngine.start()
    }

}
