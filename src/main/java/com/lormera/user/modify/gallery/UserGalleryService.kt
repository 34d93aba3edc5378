/*
 * Sends photo wall deletions and appends to the server and reports each outcome through a
 * callback. Each method wraps its list in a one-key map, builds the matching request and creates a
 * new OkHttp-based engine. It sets the request and then a listener on that engine, and calls
 * start() last. The listener maps response code 0 to Either.Right holding the PhotoWallResponse
 * and any other code to Either.Left via toFailureCodeMsg. No state is kept between calls, so each
 * call uses its own engine and listener.
 */
package com.lormera.user.modify.gallery

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserGalleryService {
    fun delete(
        list: List<String>,
        onResult: (Either<Failure.FailureCodeMsg, PhotoWallResponse>) -> Unit
    ) {
        val hashMap = HashMap<String, Any>()
        // The ids to delete go under the key "id" and are serialized as a JSON array.
        hashMap["id"] = list
        val request = PhotoWallDeleteRequest(hashMap)
        val okHttpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngineExt()
        okHttpEngine.request(request)
        okHttpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Only code 0 counts as success, and data is cast without a check, so a successful
                // reply must carry a PhotoWallResponse.
                if (response.code == 0)
                    onResult.invoke(
                        Either.Right(
                            response.data as PhotoWallResponse
                        )
                    )
                else
                    onResult.invoke(
                        Either.Left(response.toFailureCodeMsg())
                    )
            }
        }
        okHttpEngine.start()
    }

    fun update(
        gallery: List<String>,
        onResult: (Either<Failure.FailureCodeMsg, PhotoWallResponse>) -> Unit
    ) {
        val hashMap = HashMap<String, Any>()
        // Although the method is named update, it posts to the append endpoint and sends the given
        // list under the key "url".
        hashMap["url"] = gallery
        val request = PhotoWallAppendRequest(hashMap)
        val okHttpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngineExt()
        okHttpEngine.request(request)
        okHttpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                // Same success rule as delete: code 0 gives Right with the cast data, and every
                // other code gives Left.
                if (response.code == 0)
                    onResult.invoke(
                        Either.Right(
                            response.data as PhotoWallResponse
                        )
                    )
                else
                    onResult.invoke(
                        Either.Left(response.toFailureCodeMsg())
                    )
            }
        }
        okHttpEngine.start()
    }
}
