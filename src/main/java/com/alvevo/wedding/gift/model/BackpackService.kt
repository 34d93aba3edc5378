/*
 * Builds a BackpackPanelRequest on a new OkHttp engine and attaches a listener that reports the
 * response to onResult as an Either, with the backpack bean or a FailureCodeMsg.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.gift.request.BackpackPanelRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BackpackService {
    fun getBackpack(onResult: (Either<Failure.FailureCodeMsg, BackpackBean>) -> Unit) {
        val request  = BackpackPanelRequest()
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.run {
            request(request)
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    // Success needs both code 200 and data that really is a BackpackBean; a 200
                    // carrying any other payload falls to the Left branch, the same as an error
                    // code.
                    if (response.code == 200 && response.data is BackpackBean) {
                        val body = response.data as BackpackBean
                        onResult(Either.Right(body))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            }
            release()
        }
    }
}
