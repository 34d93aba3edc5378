/*
 * Sends a gift through an HTTP request and reports the outcome to the caller's callback as an
 * Either. sendGift builds the parameter map, wraps it in GiftSendImRequest, and runs it on an
 * OkHttp-based engine whose listener converts the response.
 */
package com.lormera.message.im.model

import com.lormera.message.im.request.GiftSendImRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GiftSendImService {

    fun sendGift(
        receiverUid : String,
        giftId : String,
        gitNumber : Int = 1,  //礼物数量
        sendScene : Int,  //礼物发送场景
        linkId : String?,
        onResult: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit
    ) {
        // linkId is added only when non-null, so the request then has no linkId key at all.
        // gitNumber defaults to 1 and is sent as giftNum.
        val params = hashMapOf<String, Any>().apply {
            this["receiverUid"] = receiverUid
            this["giftId"] = giftId
            this["giftNum"] = gitNumber
            this["sendScene"] = sendScene
            linkId?.let {
                this["linkId"] = it
            }

        }
        val sendRequest = GiftSendImRequest(params)
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(sendRequest)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Only code 0 counts as success, and its data is cast to GiftSendResultBean.
                    // Any other code becomes a Left built by toFailureCodeMsg.
                    if (response.code == 0) {
                        val giftBeanList = response.data as GiftSendResultBean
                        onResult.invoke(Either.Right(giftBeanList))
                    } else {
                        onResult.invoke(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })

        }.start()
    }

}
