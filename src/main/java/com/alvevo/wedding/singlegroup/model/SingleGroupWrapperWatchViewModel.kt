package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.singlegroup.request.JoinSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.LinkMultiInviteRequest
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/**
 * The viewer's side of a host's single group: joining it (joinedData turns true when the server
 * takes the join; a refused join shows the server's message) and inviting a user.
 */
class SingleGroupWrapperWatchViewModel : SingleGroupWrapperViewModel() {

    val joinedData = MutableLiveData<Boolean>()

    fun joinSingleGroup(anchorId: String, liveId: String?) {
        val params = HashMap<String, String>()
        params["author_id"] = anchorId
        liveId?.let { params["live_id"] = it }
        HttpEngineFactory.createOkHttpEngine().apply {
            request(JoinSingleGroupRequest(params))
            setRequestListener(RequestListener { _, response ->
                if (response.code == 200) {
                    joinedData.value = true
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                }
            })
            start()
        }
    }

    /** Invites uid to a seat of the room liveId (text: the invite's words, may be null). */
    fun invite(uid: String, liveId: String?, text: String?) {
        val params = HashMap<String, Any>()
        params["uids"] = listOf(uid)
        liveId?.let { params["live_id"] = it }
        text?.let { params["text"] = it }
        HttpEngineFactory.createOkHttpEngine().apply {
            request(LinkMultiInviteRequest(params))
            setRequestListener(RequestListener { _, response ->
                if (response.code != 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
                }
            })
            start()
        }
    }
}
