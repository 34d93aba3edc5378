package com.lormera.message.onlinenotice

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.home.request.UnreadNoticeNumResponse
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.google.gson.Gson
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** Fetches the number of unread online notices and keeps it in unreadNoticeNum. */
object UnreadNoticeNumUtils {
    val unreadNoticeNum = MutableLiveData<Long>()

    fun upgradeUnreadNoticeNum() {
        HttpEngineFactory.createOkHttpEngineExt().apply {
            request(UnreadNoticeNumRequest())
            requestListener = object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    val data = response.data
                    if (response.code == 0 && data is UnreadNoticeNumResponse) {
                        unreadNoticeNum.value = data.count
                    }
                }
            }
        }.start()
    }

    private class UnreadNoticeNumRequest : CommonHttpRequest() {
        override fun buildUrl(): Uri.Builder =
            Uri.Builder().scheme("https").authority(HttpConstants.HOST).path("/gw/bizMain/notice/unreadNum")

        override fun parseResponse(s: String?): UnreadNoticeNumResponse? =
            Gson().fromJson(s, UnreadNoticeNumResponse::class.java)
    }
}
