/*
 * Sends room moderation requests for a user in a live room. Each method puts the user and room ids
 * in a user_id/live_id map, wraps it in its own request type and starts an OkHttp engine with the
 * matching listener object. The outcome reaches the user only as a toast, and each method returns
 * before the reply arrives.
 */
package com.alvevo.wedding.user.model

import com.alvevo.wedding.user.request.RoomCancelSilenceRequest
import com.alvevo.wedding.user.request.RoomKickRequest
import com.alvevo.wedding.user.request.RoomSilenceRequest
import com.zenredex.lib.net.HttpEngineFactory

class RoomService {

    private val tag = RoomService::class.java.simpleName

    /**
     * 解除禁言
     */
    fun cancelSilence(userId: String, roomId: String) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        params["live_id"] = roomId
        val request = RoomCancelSilenceRequest(params)
        // The request and listener are set before start(), so the reply is routed to
        // RoomCancelSilenceListener.
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RoomCancelSilenceListener)
            start()
        }
    }

    /**
     * 踢出房间
     *
     * live_id 直播间ID
     * user_id 待踢用户uid
     */
    fun kick(userId: String, roomId: String) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        params["live_id"] = roomId
        // Same parameters as cancelSilence; only the request type and the listener differ.
        val request = RoomKickRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RoomKickListener)
            start()
        }
    }

    /**
     * 禁言
     */
    fun silence(userId: String, roomId: String) {
        val params = HashMap<String, String>()
        params["user_id"] = userId
        params["live_id"] = roomId
        // roomId is sent under the key live_id, as in the other two methods.
        val request = RoomSilenceRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RoomSilenceListener)
            start()
        }
    }
}
