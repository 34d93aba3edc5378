/*
 * Fetches user card data over HTTP, creating a new OkHttp engine for each call. The guide call
 * sends the uid as target and uses the reply only to clear its in-flight flag. The card call sends
 * the uid as identity and hands the caller an Either holding either a failure or the card.
 */
package com.lormera.message.model

import com.lormera.message.request.PayMessageGuideRequest
import com.lormera.message.request.UserCardRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserCardService {
    /**
     * True while a guide request is outstanding; only the response callback clears it, so calls
     * made in between return without sending.
     */
    private var isGetGuide = false
    /**
     * 支付查看引导
     */
    fun getPayMessageGuide(uid:String) {
        if(isGetGuide)return
        isGetGuide = true
        val map = HashMap<String, String>().apply {
            put("target", uid)
        }
        val request = PayMessageGuideRequest(map)
        val requestEngine = HttpEngineFactory.createOkHttpEngine()
        requestEngine.request(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse?) {
                isGetGuide = false
            }
        })
        requestEngine.release()
    }
    /**
     * 获取用户卡片资料
     */
    fun getUserCard(uid:String, onResult: (Either<Failure.FailureCodeMsg, UserCardBean>) -> Unit) {
        val map = HashMap<String, String>().apply {
            put("identity", uid)
        }
        val request = UserCardRequest(map)
        val requestEngine = HttpEngineFactory.createOkHttpEngine()
        requestEngine.request(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val data = response.data
                // Any payload other than a UserCardBean, including null, becomes a Left built by
                // toFailureCodeMsg from the response.
                when (data) {
                    is UserCardBean -> onResult.invoke(Either.Right(data))
                    else -> onResult.invoke(Either.Left(toFailureCodeMsg(response)))
                }
            }
        })
        requestEngine.release()
    }
}
