/*
 * Fetches one page of a live room's VIP list over HTTP and reports it through a callback as an
 * Either: Right holds the parsed VipListBean, and Left holds a failure code and message built from
 * the response.
 */
package com.alvevo.wedding.proom.watch.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.proom.watch.request.ProomGetVipListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class ProomVipService {
    fun getMaixuList(
        liveId: String,
        offset: String,
        count: String,
        onResult: (Either<Failure.FailureCodeMsg, VipListBean>) -> Unit,
    ) {
        // liveId is sent under the key "target", while offset and count pass through unchanged as
        // strings for paging.
        val params = HashMap<String, String>()
        params["target"] = liveId
        params["offset"] = offset
        params["count"] = count
        val request = ProomGetVipListRequest(params)
        val client = HttpEngineFactory.createOkHttpEngine()
        client.request(request)
        client.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Any data that is not a VipListBean, null included, goes to Left through
                // toFailureCodeMsg, so each response produces exactly one onResult call with one
                // of the two outcomes.
                when (val data = response.data) {
                    is VipListBean -> {
                        onResult(Either.Right(data))
                    }
                    else -> {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            }
        })
        client.release()
    }
}
