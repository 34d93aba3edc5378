/*
 * Fetches one page of call records. It puts the offset and a page size into a CallRecordRequest
 * and sends it through a new OkHttp-based engine. The outcome goes to onResult as Either.Right
 * with the parsed bean, or as Either.Left with a code-and-message failure.
 */
package com.lormera.message.tencentim.callrecord

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CallRecordService {
    fun getCallRecord(offset:String
        ,onResult: (Either<Failure.FailureCodeMsg, CallRecordBean>) -> Unit) {
        val params = HashMap<String, String>();
        params.put("offset",offset)
        // The page size is fixed at 20 for every request.
        params.put("count","20")
        val request = CallRecordRequest(params)

        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.setRequestListener(object :RequestListener{
            override fun onResponse(request: IRequest, httpResponse: IResponse) {
                LivingLog.d("","---getCallRecord---httpCode:${httpResponse.code},httpData:${httpResponse.data}")
                // Only exactly 200 counts as success. Any other code, including other 2xx codes,
                // becomes a Left.
                if(httpResponse.code== 200) {
                    val bean = httpResponse.data as CallRecordBean
                    onResult(Either.Right(bean))
                }else{
                    val msg = httpResponse.toFailureCodeMsg()
                    onResult(Either.Left(msg))
                }
            }
        })
        engine.release()
    }
}
