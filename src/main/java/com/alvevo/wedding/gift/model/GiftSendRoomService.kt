/*
 * Sends two gift requests to the server: a bind check for a receiver and gift, and a room gift
 * send. Each method fills a string parameter map and wraps it in its own request type. It runs
 * that request on a new OkHttp-based engine created for that call alone. The result goes to the
 * caller's callback as an Either: Right carries the response bean, Left carries a failure code and
 * message built by toFailureCodeMsg. No state is shared between calls.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.gift.request.BindCheckRequest
import com.alvevo.wedding.gift.request.GiftSendRoomRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GiftSendRoomService {

    /**
     * The callback gets Right only when the code is 200 and the data is a BindCheckBean; every
     * other response is turned into a FailureCodeMsg.
     */
    fun bindCheck(receiver: String, gift_id: String, onResult: (either: Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit) {
        val paramMap = HashMap<String, String>()
        // The receiver is sent under the key "target", and "source" is always "1".
        paramMap["target"] = receiver
        paramMap["gift_id"] = gift_id
        paramMap["source"] = "1"
        val request = BindCheckRequest(params = paramMap)
        val httpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.setRequestListener(object:RequestListener{
            override fun onResponse(request: IRequest, response: IResponse) {
                // A 200 response whose data is null or of another type still takes the Left
                // branch.
                if (response.code == 200 && response.data is BindCheckBean) {
                    onResult(Either.Right(response.data as BindCheckBean))
                }
                else{
                    val failureCodeMsg:Failure.FailureCodeMsg = response.toFailureCodeMsg()
                    onResult(Either.Left(failureCodeMsg))
                }
            }
        })
        httpEngine.release()
    }

    /**
     * 提供房间送礼
     * repeat_id id，就是连击 id
     * platform 送礼的平台
     */
    fun sendGift(relate_id: String, receiver: String, gift_id: String, amount: String, dcsn: String, platform: String?, repeatId: String?, onResult: (either: Either<Failure, GiftSendResultBean>) -> Unit) {
        val paramMap = hashMapOf<String, String>()
        paramMap["relate_id"] = relate_id
        paramMap["receiver"] = receiver
        paramMap["gift_id"] = gift_id
        paramMap["amount"] = amount
        paramMap["dcsn"] = dcsn
        // A null platform or repeatId leaves that key out of the map instead of sending an empty
        // value.
        if (null != platform) {
            paramMap["platform"] = platform
        }
        if (null != repeatId) {
            paramMap["repeat_id"] = repeatId
        }
        val request = GiftSendRoomRequest(params = paramMap)
        val httpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.setRequestListener(object:RequestListener{
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only the response code picks the branch here; the data is not type-checked
                // before the cast.
                if (response.code == 200) {
                    onResult(Either.Right(response.data as GiftSendResultBean))
                }
                else{
                    val failureCodeMsg:Failure.FailureCodeMsg = response.toFailureCodeMsg()
                    onResult(Either.Left(failureCodeMsg))
                }
            }
        })
        // start() is called after the listener is attached.
        httpEngine.start()
    }
}
