/*
 * Fetches a feed list for a given parameter map and reports it to the caller as an Either. It
 * builds a LiveEndRequest, sends it through a new OkHttp engine, sets a listener that maps the
 * response, and releases the engine, in that order.
 */
package com.alvevo.wedding.home.model

import com.banyutj.tj.R
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.home.request.LiveEndRequest
import com.alvevo.wedding.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FeedsService {

    fun getLiveEndList(
        params: HashMap<String, String>,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        // 构造 请求
        val request = LiveEndRequest(params)
        val engine = HttpEngineFactory.createOkHttpEngine()
        // 请求数据
        engine.request(request)
        // 监听 返回
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.debug(
                    "",
                    "---getFeeds---httpCode:" + response.code + ",httpData:" + response.data
                )
                // Only HTTP 200 counts as success, and its data is taken as a FeedsBean. Otherwise
                // a FailureCodeMsg in the data is passed through, and any other payload becomes a
                // generic message from the network_disabled string.
                val either = if (response.code == 200) {
                    val feedsBean = response.data as FeedsBean
                    Either.Right(feedsBean)
                } else {
                    if (response.data is Failure.FailureCodeMsg) {
                        Either.Left(response.data as Failure.FailureCodeMsg)
                    } else {
                        Either.Left(Failure.MsgFailure(StringUtils.getString2(R.string.network_disabled)))
                    }
                }
                onResult(either)
            }
        })
        // 释放
        engine.release()
    }
}
