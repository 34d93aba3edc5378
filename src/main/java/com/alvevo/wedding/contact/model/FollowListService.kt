/*
 * Wraps the follow-list server calls: unfollowing a user and fetching the follow list ten at a
 * time. Unfollow outcomes are published to one LiveData, which FansListService also reuses, while
 * fetches answer through a callback; a successful unfollow also deletes the c2c conversation for
 * that uid.
 */
package com.alvevo.wedding.contact.model

import androidx.lifecycle.MutableLiveData

import com.lormera.message.tencentim.conversation2.WDConversationManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contact.request.FollowCancelRequest
import com.alvevo.wedding.contact.request.FollowListRequest
import com.alvevo.wedding.friends.model.FriendListBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FollowListService {

    /**
     * Holds the latest unfollow outcome, Right(uid) on success or Left(failure) otherwise; it is
     * set with value, which LiveData only allows on the main thread.
     */
    private val result = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()

    fun getResultLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return result
    }

    fun cancel(uid: String) {
        // Any-typed because identities is a list, here holding just the one uid.
        val params = HashMap<String, Any>()
        params["identities"] = listOf(uid)
        val request = FollowCancelRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    // Any code other than 200 becomes Left with no toast, unlike getFollowList, so
                    // showing the error is left to observers.
                    if (response.code == 200) {
                        getResultLiveData().value = Either.Right(uid)
                        // The c2c conversation is deleted after the result is posted; its outcome
                        // is only logged and never changes that result. Once deleted, the message
                        // tab drops her row too.
                        WDConversationManager.deleteConversation("c2c_$uid") { success ->
                            LogManager.getInstance().log("follow", "delete result, uid:$uid, success:$success")
                            if (success) WDConversationManager.deleteConversationFromList(uid)
                        }
                    } else {
                        getResultLiveData().value = Either.Left(response.toFailureCodeMsg())
                    }
                }
            })
        }.start()
    }

    /**
     * Same paging contract as FansListService.getFansList: offset is the cursor from the previous
     * page, count is fixed at 10, a 200 response's data is cast to FriendListBean, and anything
     * else returns Left and is toasted.
     */
    fun getFollowList(offset: String, onResult: (result: Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        params["count"] = "10"
        val request = FollowListRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    when (response.code) {
                        200 -> onResult(Either.Right(response.data as FriendListBean))
                        else -> {
                            val failureCodeMsg = response.toFailureCodeMsg()
                            onResult(Either.Left(failureCodeMsg))
                            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                        }
                    }
                }
            })
        }.release()
    }
}
