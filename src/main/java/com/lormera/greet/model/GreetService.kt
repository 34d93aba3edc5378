/*
 * Sends requests to the server to add, delete and list greetings, and returns each reply through a
 * callback as an Either. Each public call builds a parameter map and wraps it in its request
 * class. It then gets an engine from HttpEngineFactory, sets the request and listener, and calls
 * start(). A reply becomes Right only when its code is 0 and its data is a GreetListBean; every
 * other reply becomes Left through toFailureCodeMsg. The type sent is a GreetType ordinal, so
 * reordering that enum's constants changes the numbers the server receives.
 */
package com.lormera.greet.model

import com.lormera.greet.bean.GreetListBean
import com.lormera.greet.bean.GreetType
import com.lormera.greet.request.GreetDeleteRequest
import com.lormera.greet.request.GreetListRequest
import com.lormera.greet.request.GreetSubmitRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * Desc:招呼语相关服务
 */
class GreetService {
    /**
     * name: 招呼语的名称
     */
    private fun submit(
        type: Int,
        name: String?,
        data: String,
        duration: Int,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["type"] = type
        // A null name leaves the key out of the map instead of sending a null value.
        if (name != null) {
            param["name"] = name
        }
        param["data"] = data
        param["duration"] = duration
        val request = GreetSubmitRequest(param)

        val httpClient = HttpEngineFactory.createOkHttpEngineExt()
        httpClient.request(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                // A reply with code 0 but data of another type still takes the failure branch.
                if (response.code == 0 && response.data is GreetListBean) {
                    onResult(Either.Right(response.data as GreetListBean))
                } else {//请求失败
                    val failure = response.toFailureCodeMsg()
                    onResult(Either.Left(failure))
                }
            }
        })
        httpClient.start()
    }

    /**
     * 删除招呼语
     */
    fun delete(
        type: Int,
        id: String,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        param["id"] = id
        // The type tells the server which kind of greeting the id belongs to, and a successful
        // reply carries a GreetListBean that the view models show as the new list.
        param["type"] = type
        val request = GreetDeleteRequest(param)

        val httpClient = HttpEngineFactory.createOkHttpEngineExt()
        httpClient.request(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 0 && response.data is GreetListBean) {
                    onResult(Either.Right(response.data as GreetListBean))
                } else {//请求失败
                    val failure = response.toFailureCodeMsg()
                    onResult(Either.Left(failure))
                }
            }
        })
        httpClient.start()
    }

    /**
     * 查询招呼语列表
     */
    fun getGreetList(
        type: Int,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        val param = HashMap<String, Any>()
        // Only the type is sent, with no page or offset, so one reply holds every greeting of that
        // kind.
        param["type"] = type
        val request = GreetListRequest(param)

        val httpClient = HttpEngineFactory.createOkHttpEngineExt()
        httpClient.request(request)
        httpClient.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                if (response.code == 0 && response.data is GreetListBean) {
                    onResult(Either.Right(response.data as GreetListBean))
                } else {//请求失败
                    val failure = response.toFailureCodeMsg()
                    onResult(Either.Left(failure))
                }
            }
        })
        httpClient.start()
    }

    fun submitText(
        text: String,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        // Text greetings use the text as both name and data, with duration 0; for example "hi"
        // sends name "hi", data "hi" and duration 0.
        submit(GreetType.TEXT.ordinal, text, text, 0, onResult)
    }

    fun submitVoice(
        name: String?,
        data: String,
        duration: Int,
        onResult: (Either<Failure.FailureCodeMsg, GreetListBean>) -> Unit
    ) {
        // Voice greetings may leave out the name, while data and duration are passed through
        // unchanged.
        submit(GreetType.VOICE.ordinal, name, data, duration, onResult)
    }
}
