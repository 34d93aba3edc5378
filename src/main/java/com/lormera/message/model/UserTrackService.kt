/*
 * Reports a user tracking event by sending the target uid and a numeric sub type. The listener
 * ignores the reply, and the engine is released right after the request is issued.
 */
package com.lormera.message.model

import com.lormera.message.request.UserTrackRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserTrackService {
    /**
     * 用户埋点
     */
    fun track(uid:String,type: Int) {
        val map = HashMap<String, String>().apply {
            put("target", uid)
            // The type is sent as its decimal string; for example, 3 becomes "3".
            put("sub_type", type.toString())
        }
        val request = UserTrackRequest(map)
        val requestEngine = HttpEngineFactory.createOkHttpEngine()
        requestEngine.request(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {

            }
        })
        requestEngine.release()
    }
}
