/*
 * Sends one feed page request on a newly created OkHttp-based engine and reports the outcome as an
 * Either. Code 0 yields Right with the FeedsBean, and any other code yields Left. The untyped run
 * casts params to PageRequestParamsAny, so any other type throws ClassCastException.
 */
package com.lormera.home.recommend.female

import com.banyutj.tj.R
import com.lormera.live.bean.FeedsBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.GetService
import com.bralefen.kotlin.PageRequestParamsAny
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class RecommendService : GetService<FeedsBean, Any> {

    override fun run(params: Any, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        run(params as PageRequestParamsAny, onResult)
    }

    fun run(params: PageRequestParamsAny, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        val request = RecommendRequest(params.map)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        // The listener is attached after request() and before start(), so it is in place when the
        // call begins.
        engine.setRequestListener(object : RequestListener {

            override fun onResponse(request: IRequest?, response: IResponse) { //解析数据
                LivingLog.log("", "---getFeeds---httpCode:" + response.code + ",httpData:" + response.data)
                // On success, data is cast to FeedsBean, the type that
                // RecommendRequest.parseResponse returns.
                if (response.code == 0) { //当服务端业务正常
                    val feeds = response.data as FeedsBean
                    onResult(Either.Right(feeds))
                } else if (response.data is Failure.FailureCodeMsg) {
                    val error = response.data as Failure.FailureCodeMsg
                    onResult(Either.Left(error))
                } else {
                    // Any other failure becomes a generic message taken from the network_disabled
                    // string.
                    val error = Failure.MsgFailure(StringUtils.getString2(R.string.network_disabled))
                    onResult(Either.Left(error))
                }
            }
        })
        engine.start()
    }
}
