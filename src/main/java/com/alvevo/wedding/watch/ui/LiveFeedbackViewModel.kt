package com.alvevo.wedding.watch.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.watch.request.LiveFeedbackConfigRequest
import com.alvevo.wedding.watch.request.LiveFeedbackRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/** A room rating: the score (1 to 3), the reasons offered by the server and the submit. */
class LiveFeedbackViewModel : ViewModel() {

    private val scoreData = MutableLiveData<Int>()
    private val feedbackItems = MutableLiveData<List<FeedbackItem>>()

    fun getScoreData(): MutableLiveData<Int> = scoreData

    fun getFeedbackItems(): MutableLiveData<List<FeedbackItem>> = feedbackItems

    fun loadFeedbackItems(uid: String) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(LiveFeedbackConfigRequest(mapOf("uid" to uid)))
        http.setRequestListener(RequestListener { _, response ->
            (response.data as? LiveFeedbackConfigBean)?.let { bean ->
                feedbackItems.value = bean.reasons?.map { FeedbackItem(it) } ?: emptyList()
            }
        })
        http.release()
    }

    /** Sends the rating of host [uid] in room [liveId]; [onDone] runs once the server took it. */
    fun submitFeedback(liveId: String, uid: String, selected: List<FeedbackItem>, input: String, rating: Int, onDone: () -> Unit) {
        val params = HashMap<String, Any>()
        params["live_id"] = liveId
        params["uid"] = uid
        params["score"] = rating
        params["reasons"] = selected.map { it.text }
        params["content"] = input
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(LiveFeedbackRequest(params))
        http.setRequestListener(RequestListener { _, response ->
            if (response.code == 200) {
                ToastUtils.showShortToast(AppEnv.getContext(), "感谢你的评价")
                onDone()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), toFailureCodeMsg(response).message)
            }
        })
        http.start()
    }
}
