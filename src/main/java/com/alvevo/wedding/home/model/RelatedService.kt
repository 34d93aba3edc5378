/*
 * Offers two feed requests, getRelated and getSuit, that share one shape: build the request, send
 * it on a fresh OkHttp engine, attach a listener, then release the engine. Each logs the HTTP code
 * and data, then reports an Either whose Left is always the FailureCodeMsg built by
 * toFailureCodeMsg.
 */
package com.alvevo.wedding.home.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.home.request.RelatedRequest
import com.alvevo.wedding.home.request.SuitRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RelatedService {
    /**
     * Sends RelatedRequest; onResult gets Right with the FeedsBean on HTTP 200 and Left for any
     * other code.
     */
    fun getRelated(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit) {
        // 构造 请求
        val request = RelatedRequest()
        val engine = HttpEngineFactory.createOkHttpEngine()
        // 请求数据
        engine.request(request)
        // 监听 返回
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.debug(
                    "",
                    "---getRelated---httpCode:" + response.code + ",httpData:" + response.data
                )
                // Any code other than 200, including other 2xx codes, goes to Left.
                val either = if (response.code == 200) {
                    Either.Right(response.data as FeedsBean)
                } else {
                    Either.Left(response.toFailureCodeMsg())
                }
                onResult(either)
            }
        })
        // 释放
        engine.release()
    }

    /**
     * Same flow as getRelated, but sends SuitRequest and logs with a getSuit prefix.
     */
    fun getSuit(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit) {
        // 构造 请求
        val request = SuitRequest()
        val engine = HttpEngineFactory.createOkHttpEngine()
        // 请求数据
        engine.request(request)
        // 监听 返回
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.debug(
                    "",
                    "---getSuit---httpCode:" + response.code + ",httpData:" + response.data
                )
                val either = if (response.code == 200) {
                    val bean = response.data as FeedsBean
                    Either.Right(bean)
                } else {
                    // The failure is built from the whole response, not just its data, whereas
                    // FeedsService checks the data's type before choosing a failure.
                    Either.Left(response.toFailureCodeMsg())
                }
                onResult(either)
            }
        })
        // 释放
        engine.release()
    }
}
