/*
 * Wraps two network calls: fetching a page of joined single groups and quitting a group by author
 * id. Each method puts its parameters into a string map, wraps the map in its request type and
 * hands it to an OkHttp engine from the factory. The result goes to onResult as an Either: Left
 * holds the failure code and message, and Right holds the payload. Only HTTP 200 counts as
 * success.
 */
package com.alvevo.wedding.singlegroup.model

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.singlegroup.request.JoinedSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.QuitSingleGroupRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class JoinedSingleGroupService {
    fun getSingleGroupList(offset: String, onResult: (Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>) -> Unit) {
        val map = HashMap<String, String>().apply {
            put("offset", offset)
            // The page size is fixed at ten, so callers choose only the start offset.
            put("count", "10")
        }
        val request = JoinedSingleGroupRequest(map)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    LivingLog.d("", "---getFriendList---httpCode:${response.code},httpData:${response.data}")
                    if (response.code == 200) {
                        // On a 200 response the data is cast unchecked to JoinedSingleGroupBean,
                        // so any other payload type throws here.
                        val bean = response.data as JoinedSingleGroupBean
                        onResult(Either.Right(bean))
                    } else {
                        val msg = response.toFailureCodeMsg()
                        onResult(Either.Left(msg))
                        // The list fetch shows the failure toast itself, after calling back, while
                        // quitGroup leaves that to its caller.
                        ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                    }
                }

            })
            release()
        }
    }

    fun quitGroup(authorId: String, onResult: (Either<Failure.FailureCodeMsg, String>) -> Unit) {
        val map = HashMap<String, String>().apply {
            put("author_id", authorId)
        }
        val request = QuitSingleGroupRequest(map)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.code == 200) {
                        // Success returns the authorId that was passed in, not anything read from
                        // the response.
                        onResult(Either.Right(authorId))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })
            start()
        }
    }
}
