/*
 * Sends three game commands for a live room: over, start and step check. Each call puts only
 * live_id into a fresh map, wraps it in its own request type, builds a new engine from
 * HttpEngineFactory, attaches a listener and starts it, so no engine or state is shared between
 * calls. Responses with code 200 are dropped silently, any other code becomes a short toast of the
 * message from toFailureCodeMsg, and nothing is returned to the caller, so callers cannot tell
 * whether a command succeeded.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameCheckRequest
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameOverRequest
import com.alvevo.wedding.meetroom.live.request.MeetRoomGameStartRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class MeetRoomGameLiveService {

    fun gameOver(liveId: String) {
        val params = HashMap<String, String>()
        params["live_id"] = liveId
        val request = MeetRoomGameOverRequest(params)

        // Inside apply the request and listener are set before start(), so the response has a
        // listener to reach.
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Only 200 counts as success; for example a 500 toasts the converted message,
                    // while a 200 does nothing.
                    if (response.code != 200) {
                        val failureCodeMsg = response.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                    }
                }
            })
            start()
        }
    }

    fun gameStart(liveId: String) {
        val params = HashMap<String, String>()
        params["live_id"] = liveId
        val request = MeetRoomGameStartRequest(params)

        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)

            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code != 200) {
                        val codeMsg = response.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
                    }
                }
            })
            start()
        }
    }

    fun gameStepCheck(liveId: String) {
        val params = HashMap<String, String>()
        params["live_id"] = liveId
        val request = MeetRoomGameCheckRequest(params)

        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code != 200) {
                        val codeMsg = response.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
                    }
                }
            })
            start()
        }
    }

}
