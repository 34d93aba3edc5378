package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.singlegroup.request.JoinSingleGroupRequest
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean
import com.bralefen.manager.EventBusManager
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

    /**
     * Invites the viewer into the single group of uid, the host of room liveId (text: the host's name): the room's
     * chat gets the join line (SingleHoodJoinBean), a tap on it joins. (The multi-link invite is the host's, not a viewer's.)
     */
    fun invite(uid: String, liveId: String?, text: String?) {
        EventBusManager.getInstance().getEventBus().post(SingleHoodJoinBean(uid, liveId, text, false))
    }
}
