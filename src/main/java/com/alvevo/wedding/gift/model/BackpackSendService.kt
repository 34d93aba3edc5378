/*
 * Sends a backpack-send call and reports the outcome through a callback. The four arguments become
 * the parameters of a BackpackSendRequest, and a new OkHttp engine is created for each call. The
 * listener is attached before start(), and it turns the response into an Either: Right with the
 * result bean, or Left with a FailureCodeMsg.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.gift.request.BackpackSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BackpackSendService {
    fun sendBackpack(relate_id: String, receiver: String, config_id: String, dcsn: String,
                     onResult: (Either<Failure.FailureCodeMsg, BackpackSendResultBean>) -> Unit) {
        val params = hashMapOf<String, String>().also { map ->
            map["relate_id"] = relate_id
            map["receiver"] = receiver
            map["config_id"] = config_id
            map["dcsn"] = dcsn
        }
        val request  = BackpackSendRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.run {
            request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Only code 200 counts as success, and its data is taken as a
                    // BackpackSendResultBean; every other code becomes a Left built by
                    // toFailureCodeMsg.
                    if (response.code == 200) {
                        val body = response.data as BackpackSendResultBean
                        onResult(Either.Right(body))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            }
            start()
        }

    }
}
