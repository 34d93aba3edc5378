/*
 * Loads a recommended user list for a refreshable list screen. Refresh sends one request. On
 * success it publishes the users as a refresh page, plus any tip text. Otherwise it shows the
 * failure message in a toast and publishes a refresh failure. Load more does nothing, so refresh
 * is the only path that loads data.
 */
package com.lormera.message.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lormera.message.request.UserRecommendRequest
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.user.model.UserItemBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class UserRecommendViewModel(application: Application) : RlwViewModel<UserItemBean>(application) {
    /**
     * Holds the recommendation tip text; it is set only when a successful reply carries non-empty
     * text, so otherwise the previous tip stays.
     */
    val tips = MutableLiveData<String>()

    private fun loadUsers() {
        val request = UserRecommendRequest()
        val requestEngine = HttpEngineFactory.createOkHttpEngine()
        requestEngine.request(request)
        requestEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.d("", "---getFeeds---httpCode:" + response.code + ",httpData:" + response.data)
                val data = response.data
                // A 200 code with any payload other than RecommendUserBean still takes the failure
                // branch.
                if (response.code == 200 && (data is RecommendUserBean)) {
                    // A null user list is published as an empty one.
                    observableList.value = PageList(data.user.orEmpty(),false,type = PageListType.REFRESH)
                    if(!TextUtils.isEmpty(data.text)) {
                        tips.value = data.text
                    }
                } else {
                    val failureCodeMsg = toFailureCodeMsg(response)
                    // The failure is both shown as a toast here and posted to observableFailure.
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                    observableFailure.value =
                        PageFailure(PageListType.REFRESH, failureCodeMsg)
                }
            }
        })
        requestEngine.release()
    }

    override fun refresh() {
        loadUsers()
    }

    override fun loadMore() {

    }
}
