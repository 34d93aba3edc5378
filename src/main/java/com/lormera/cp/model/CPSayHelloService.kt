/*
 * Sends greeting and greeting-check requests for a target user, creating a new OkHttp engine for
 * each call, and reports each outcome to the caller's callback as an Either. Each method puts the
 * uid in a params map under "target", wraps the map in its request class, registers a listener and
 * then starts the engine. A response counts as success only when its code is 200 and its data has
 * the expected bean type. Any other response becomes a Left built by toFailureCodeMsg. Only the
 * check path also passes the failure message to a short toast before calling back.
 */
package com.lormera.cp.model

import com.lormera.cp.request.CPSayHelloCheckRequest
import com.lormera.cp.request.CPSayHelloRequest
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CPSayHelloService {

    fun sayHello(
        uid: String,
        custom: Boolean,
        onResult: (result: Either<Failure.FailureCodeMsg, SayHelloResultBean>) -> Unit,
    ) {
        val params = HashMap<String, Any>()
        params["target"] = uid
        // The custom_greet key is added only when custom is true; otherwise it is left out of the
        // params rather than sent as false.
        if (custom) {
            params["custom_greet"] = true
        }
        val request = CPSayHelloRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, iResponse: IResponse) {
                    // A response with code 200 but data of another type still goes to the Left
                    // branch.
                    if (iResponse.code == 200 && iResponse.data is SayHelloResultBean) {
                        val data = iResponse.data as SayHelloResultBean
                        onResult(Either.Right(data))
                    } else {
                        onResult(Either.Left(iResponse.toFailureCodeMsg()))
                    }
                }
            })
            // The engine is started only after the listener is set, so the handler is already
            // registered when the request begins.
            start()
        }
    }

    fun sayHelloCheck(
        uid: String,
        onResult: (result: Either<Failure.FailureCodeMsg, CPHelloCheckBean>) -> Unit,
    ) {
        val params = HashMap<String, Any>()
        params["target"] = uid
        val request = CPSayHelloCheckRequest(params)

        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, iResponse: IResponse) {
                    if (iResponse.code == 200 && iResponse.data is CPHelloCheckBean) {
                        val data = iResponse.data as CPHelloCheckBean
                        onResult(Either.Right(data))
                    } else {
                        val failureCodeMsg = iResponse.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                        onResult(Either.Left(failureCodeMsg))
                    }
                }
            })
            start()
        }
    }
}
