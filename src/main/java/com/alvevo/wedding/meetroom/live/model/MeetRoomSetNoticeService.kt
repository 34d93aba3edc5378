/*
 * Sends a room notice text for a live id and reports the outcome through a callback. The request
 * is built from live_id and notice, sent through a new engine from HttpEngineFactory, and the
 * listener turns the response code into the callback's argument.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.meetroom.live.request.MeetRoomSetNoticeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class MeetRoomSetNoticeService {

    fun setNotice(liveId: String, notice: String, onResult: (Boolean) -> Unit) {
        val params = HashMap<String, String>()
        params["live_id"] = liveId
        params["notice"] = notice
        val request = MeetRoomSetNoticeRequest(params)

        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // A non-200 code shows the server message as a toast and then passes false;
                    // code 200 passes true without a toast, so onResult runs once per response.
                    if (response.code != 200) {
                        val failureCodeMsg = response.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                        onResult.invoke(false)
                    } else {
                        onResult.invoke(true)
                    }
                }
            })
            start()
        }
    }
}
