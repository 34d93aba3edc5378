/*
 * Runs the two color ring calls, creating a new OkHttp-based engine for each call, and reports the
 * result to a callback as an Either. For each call the request is set, the listener is attached,
 * and then start() sends it. The callback runs wherever the engine delivers onResponse. Code 0
 * means success and yields Right with the parsed body; any other code yields Left built by
 * toFailureCodeMsg.
 */
package com.lormera.setting.record.video.service

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class VideoRecordService {
    fun beforeUploadColorRing(onResult: (Either<Failure.FailureCodeMsg, BeforeUploadColorRingResponse>) -> Unit) {
        // The check sends no parameters, so the body is an empty JSON object.
        val request = BeforeUploadColorRingRequest(emptyMap())
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.run {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 0) {
                        // The cast assumes the engine put the object returned by parseResponse
                        // into data; any other type throws ClassCastException here.
                        onResult.invoke(Either.Right(response.data as BeforeUploadColorRingResponse))
                    } else {
                        onResult.invoke(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })
            start()
        }
    }

    fun colorRingAppend(
        image: String,
        url: String,
        onResult: (Either<Failure.FailureCodeMsg, ColorRingAppendResponse>) -> Unit
    ) {
        // image and url go into the JSON body under exactly those keys.
        val request = ColorRingAppendRequest(mapOf<String, Any>("image" to image, "url" to url))
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.run {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 0) {
                        onResult.invoke(Either.Right(response.data as ColorRingAppendResponse))
                    } else {
                        onResult.invoke(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })
            start()
        }
    }
}
