/*
 * Runs one text-censorship check per call: it wraps the type and text in a request, sends it
 * through a new OkHttp-based engine, and passes the outcome to the caller's callback.
 */
package com.privelor.check.anticheat

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class AntiCheckService {

    fun checkText(type: CensorTextCheckType, text: String, onResult: (Either<Failure.FailureCodeMsg, CersorTextCheckResponse>) -> Unit) {
        val cersorTextCheckInfo = CersorTextCheckInfo(type.value, text)
        val request = AntiCheckRequest(cersorTextCheckInfo)

        val engine = HttpEngineFactory.createOkHttpEngineExt()
        // 设置请求信息
        engine.request(request)
        // 设置结果请求信息监听。
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Code 0 means success, and its data is cast to the CersorTextCheckResponse built
                // by AntiCheckRequest.parseResponse; any other code becomes a Left failure.
                if (response.getCode() == 0) {
                    val result = response.getData() as CersorTextCheckResponse
                    onResult(Either.Right(result))
                } else {
                    onResult(Either.Left(toFailureCodeMsg(response)))
                }
            }
        })
        engine.start()
    }
}
