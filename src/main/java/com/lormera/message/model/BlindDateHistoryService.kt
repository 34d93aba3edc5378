/*
 * Fetches one page of blind-date history over HTTP. It builds offset and count parameters, sends
 * them through a new OkHttp engine and passes the result to the caller's callback. The callback
 * receives either the decoded record list or a failure code and message.
 */
package com.lormera.message.model

import com.lormera.message.request.BlindDateHistoryRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class BlindDateHistoryService {

    fun getBlindDateHistory(
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, BlindDateRecordListBean>) -> Unit
    ) {

        val params = HashMap<String, String>()
        params["offset"] = offset
        // The page size is fixed, so each request asks for at most ten records.
        params["count"] = "10"

        val request = BlindDateHistoryRequest(params)

        var mBlindDateHistoryEngine = HttpEngineFactory.createOkHttpEngine()

        mBlindDateHistoryEngine.request(request)
        mBlindDateHistoryEngine.setRequestListener(object : RequestListener {
            // An HTTP 200 reply becomes Right, with its data cast to BlindDateRecordListBean. Any
            // other code becomes Left through toFailureCodeMsg.
            override fun onResponse(request: IRequest, response: IResponse) {
                LivingLog.log("", "---getFriendList---httpCode:${response.code},httpData:${response.data}")
                if (response.code == 200) {
                    val data = response.data as BlindDateRecordListBean
                    onResult(Either.Right(data))
                } else {
                    onResult(Either.Left(response.toFailureCodeMsg()))
                }
            }
        })

        mBlindDateHistoryEngine.release()
    }
}
