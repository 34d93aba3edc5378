/*
 * Runs a CPRecommendRequest on an OkHttp-based engine and turns the reply into an Either for the
 * caller's onResult. Code 0 yields the parsed FeedsBean. Any other code yields a Left: the
 * response's own code-and-message failure if it has one, otherwise a generic network-disabled
 * message.
 */
package com.lormera.home.recommend.man

import com.banyutj.tj.R
import com.lormera.live.bean.FeedsBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageRequestParamsAny
import com.bralefen.kotlin.GetService
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CPRecommendService : GetService<FeedsBean, PageRequestParamsAny> {

    override fun run(params: PageRequestParamsAny, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        val httpRequest = CPRecommendRequest(params.map)
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(httpRequest)
        // The listener is attached after request() and before start(), so it is in place before
        // the call runs.
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                LivingLog.log("", "---getFeeds---httpCode:${response!!.code},httpData:${response.data}")
                if (response.code == 0) {
                    // On code 0 the data is cast straight to FeedsBean, the type
                    // CPRecommendRequest.parseResponse returns.
                    val data: FeedsBean = response.data as FeedsBean
                    onResult(Either.Right(data))
                } else if (response.data is Failure.FailureCodeMsg) {
                    // A failure carrying a server code and message is passed on unchanged.
                    onResult(Either.Left(response.data as Failure.FailureCodeMsg))
                } else {
                    onResult(Either.Left(Failure.MsgFailure(StringUtils.getString2(R.string.network_disabled))))
                }
            }
        })
        engine.start()
    }
}
