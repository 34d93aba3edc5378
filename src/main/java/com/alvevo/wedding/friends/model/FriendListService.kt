/*
 * Sends two friend-related network requests: cancelling follows for a set of users and fetching
 * one page of the friend list. `cancel` publishes its outcome through the `cancelResult` LiveData.
 * `getFriendList` hands its outcome to a caller-supplied callback instead. Each method creates its
 * own OkHttp engine and attaches an anonymous `RequestListener` that maps HTTP 200 to
 * `Either.Right` and any other code to `Either.Left`.
 */
package com.alvevo.wedding.friends.model

import androidx.lifecycle.MutableLiveData
import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contact.request.FollowCancelRequest
import com.alvevo.wedding.friends.request.FriendListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FriendListService {

    /**
     * Observers receive `Right(true)` when a cancel returns HTTP 200, and `Left` with the mapped
     * code and message otherwise.
     */
    val cancelResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    fun cancel(uids: List<String>) {
        val body = HashMap<String, Any>()
        // All uids are sent together under the "identities" key of one request body.
        body["identities"] = uids
        val request = FollowCancelRequest(body)
        val httpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    cancelResult.value = Either.Right(true)
                    // Only the first uid's conversation is removed locally, and an empty list
                    // throws here after the success value was already posted.
                    val uid = uids[0]
                    // 删除成功, 删除本地IM会话, then the message tab's row
                    WDConversationManager.deleteConversation("c2c_" + uid) { success ->
                        LogManager.getInstance().log("follow", "friend delete, uid:$uid, success:$success")
                        // The message-list row is removed only if the IM conversation deletion
                        // succeeded. It is keyed by the bare uid, while the conversation id
                        // carries the "c2c_" prefix.
                        if (success) WDConversationManager.deleteConversationFromList(uid)
                    }
                } else {
                    cancelResult.value = Either.Left(toFailureCodeMsg(response))
                }
            }
        })
        httpEngine.start()
    }


    /**
     * 获取朋友列表
     */
    fun getFriendList(offset: String, call: (Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        // The page size is fixed at 10, and offset is passed through unchanged, for example "0"
        // for the first page.
        params["count"] = "10"

        val request = FriendListRequest(params)

        val httpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                var logString = "---getFriendList---"
                logString += "httpCode:${response.code}"
                logString += ",httpData:${response.data}"
                LivingLog.log("", logString)
                if (response.code == 200) {
                    // The cast throws `ClassCastException` if the response data was not parsed as
                    // `FriendListBean`.
                    val result = Either.Right(response.data as FriendListBean)
                    call.invoke(result)
                } else {
                    val failure = toFailureCodeMsg(response)
                    val failed = Either.Left(failure)
                    // The caller gets the failure first, then the same message is shown as a short
                    // toast.
                    call.invoke(failed)
                    // 吐个司
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        httpEngine.release()
    }

}
