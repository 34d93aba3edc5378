/*
 * Sends message actions to the server: recalling a one-to-one message, sending a one-to-one text,
 * greeting or image message, sending plain, @-mention and emoji barrages, and sending a prepared
 * user message. Most methods share one shape: build a parameter map, wrap it in a request type,
 * create a new engine, attach the request, register a RequestListener, then start the engine. The
 * class holds no state between calls, so each call is independent. Results come back in different
 * ways: an HttpCallback, a Boolean lambda, an Either, or only a toast on failure.
 */
package com.lormera.message.model

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.message.msgbean.SendToUserRequestData
import com.lormera.message.request.HttpCallback
import com.lormera.message.request.Recall1v1Request
import com.lormera.message.request.Send1v1Request
import com.lormera.message.request.SendBarrageRequest
import com.lormera.message.request.SendToUserRequest
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class MessageActionService {

    val TAG = MessageActionService::class.java.simpleName

    /**
     * 撤回一条消息
     */
    fun recall1v1(receiver: String, key: String) {
        // The recall body carries just two string fields, the receiver and the key of the message
        // to recall.
        val request1v1 = Recall1v1Request(hashMapOf<String, String>().apply {
            put("receiver", receiver)
            put("key", key)
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request1v1)
        // The listener is set after the request is attached and before start() is called.
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                response.code
            }
        })
        engine.start()
    }

    /**
     * 发送一条消息
     */
    fun send1v1(
        target: String,
        text: String?,
        image: String?,
        width: Int?,
        height: Int?,
        greetId: String?,
        callback: HttpCallback<IMIDBean>
    ) {
        val request1v1 = Send1v1Request(hashMapOf<String, Any?>().apply {
            put("target", target)
            // A null greetId or "0" means a text message. Any other greetId sends greet_id
            // instead, and text is left out even if it is given. For example, greetId "0" with
            // text "hi" gives {target, text:"hi"}, while greetId "7" with text "hi" gives {target,
            // greet_id:"7"}.
            if (greetId == null || TextUtils.equals(greetId, "0")) {
                if (text != null) {
                    put("text", text)
                }
            } else {
                put("greet_id", greetId)
            }
            // The image is sent as a nested object, and a null width or height is left out of it.
            // For example, image "a.jpg" with width 100 and no height gives {origin:"a.jpg",
            // width:100}.
            if (image != null) {
                val imageObj = hashMapOf<String, Any?>().apply {
                    put("origin", image)
                    width?.let {
                        put("width", it)
                    }
                    height?.let {
                        put("height", it)
                    }
                }
                put("image", imageObj)
            }
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request1v1)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.data
                // Success needs both code 200 and an IMIDBean payload. A 200 response with any
                // other payload goes to onError with code 200.
                if (response.code == 200 && data is IMIDBean) {
                    callback.onSuccess(data)
                } else {
                    // A FailureCodeMsg supplied by the response is used as it is. Otherwise one is
                    // built from the response's own code and message.
                    val failure = if (data is FailureCodeMsg) {
                        data
                    } else {
                        FailureCodeMsg(response.code, response.message)
                    }
                    callback.onError(failure.code, failure.message)
                }
            }
        })
        engine.start()
    }

    /**
     * 发送@消息弹幕
     */
    fun sendAtBarrage(
        target: String,
        text: String,
        uid: String,
        nickname: String
    ) {
        val request1v1 = SendBarrageRequest(hashMapOf<String, Any>().apply {
            put("target", target)
            put("text", text)
            // The point object names the mentioned user by uid and nick_name, next to the plain
            // target and text fields.
            put("point", hashMapOf<String, Any>().apply {
                put("uid", uid)
                put("nick_name", nickname)
            })
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request1v1)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val code = response.code
                // Success is silent. Only non-200 codes give feedback: the server's FailureCodeMsg
                // text if there is one, otherwise the network_disabled string.
                if (code != 200) {
                    val data = response.data
                    if (data != null && data is FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString2(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        engine.start()
    }

    /**
     * 发送一条弹幕消息
     */
    fun sendBarrage(
        target: String,
        text: String
    ) {
        // A plain barrage sends only target and text. Its failure toasts follow the same rules as
        // sendAtBarrage.
        val request1v1 = SendBarrageRequest(hashMapOf<String, Any>().apply {
            put("target", target)
            put("text", text)
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request1v1)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val code = response.code
                if (code != 200) {
                    val data = response.data
                    if (data != null && data is FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString2(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        engine.start()
    }

    /**
     * 发送一条弹幕消息
     */
    fun sendBarrageWithCallback(
        target: String,
        text: String,
        onResult: (Boolean) -> Unit
    ) {
        val request = SendBarrageRequest(hashMapOf<String, Any>().apply {
            put("target", target)
            put("text", text)
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val code = response.code
                // Code 200 reports true. Any other code converts the response through
                // toFailureCodeMsg, shows its message as a toast, and only then reports false.
                when (code) {
                    200 -> {
                        onResult(true)
                    }

                    else -> {
                        val data = toFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                        onResult(false)
                    }
                }

            }
        })
        engine.start()
    }

    /**
     * 发送一条表情消息
     */
    fun sendFaceBarrage(
        target: String,
        url: String
    ) {
        val request1v1 = SendBarrageRequest(hashMapOf<String, Any>().apply {
            // The emoji barrage puts the url under "emoji" where the text barrages use "text".
            put("target", target)
            put("emoji", url)
        })
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(request1v1)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val code = response.code
                if (code != 200) {
                    val data = response.data
                    if (data != null && data is FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.getContext(), data.message)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            StringUtils.getString2(R.string.network_disabled)
                        )
                    }
                }
            }
        })
        engine.start()
    }

    //发送消息
    fun sendTimMessage(
        requestData: SendToUserRequestData,
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val request = SendToUserRequest(requestData)
        // This request goes through createOkHttpEngineExt instead of createOkHttpEngine.
        val engine = HttpEngineFactory.createOkHttpEngineExt()
        engine.request(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val code = response.code
                // Here success is code 0, not 200. Any other code becomes a Left built from the
                // response code and message, and response.data is not read.
                if (code == 0) {
                    onResult(Either.Right(true))
                } else {
                    onResult(Either.Left(FailureCodeMsg(response.code, response.message)))
                }
            }
        })
        engine.pause()
    }
}
