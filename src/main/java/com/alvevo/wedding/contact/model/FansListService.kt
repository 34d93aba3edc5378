/*
 * Wraps the server calls behind the fans list: paged fetches ten at a time, following a fan back,
 * and unfollowing, which it hands to its own FollowListService. Fetch and follow-back results come
 * back through callbacks, while unfollow outcomes land in that inner service's LiveData, which
 * this class exposes as its own.
 */
package com.alvevo.wedding.contact.model

import androidx.lifecycle.MutableLiveData

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contact.request.BackStarRequest
import com.alvevo.wedding.contact.request.FansListRequest
import com.alvevo.wedding.friends.model.FriendListBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class FansListService {

    private val followService = FollowListService()
    /**
     * The same LiveData instance FollowListService.cancel writes to, so observers of
     * getResultLiveData see each unfollow's Right(uid) or Left(failure).
     */
    private val result = followService.getResultLiveData()

    // Unfollowing a fan is the same call as unfollowing from the follow list.
    fun cancel(uid: String) {
        followService.cancel(uid)
    }

    /**
     * onResult is only ever called with true, on code 200; any other code shows the failure
     * message as a toast and skips onResult, so callers hear nothing on failure.
     */
    fun backStar(uid: String, onResult: (flag: Boolean) -> Unit) {
        val params = HashMap<String, String>()
        params["target"] = uid
        val request = BackStarRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    when (response.code) {
                        200 -> {
                            onResult(true)
                            ToastUtils.showShortToast(AppEnv.getContext(), "已互为好友 发消息免费")
                        }
                        else -> {
                            val failureCodeMsg = response.toFailureCodeMsg()
                            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                        }
                    }
                }
            })
        }.start()
    }

    /**
     * offset is the cursor taken from the previous page's next field, "0" for the first page; a
     * 200 response's data is cast to FriendListBean, and anything else is passed on as Left and
     * also toasted.
     */
    fun getFansList(offset: String, onResult: (result: Either<Failure.FailureCodeMsg, FriendListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        params["count"] = "10"
        val request = FansListRequest(params)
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

    fun getResultLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return result
    }
}
