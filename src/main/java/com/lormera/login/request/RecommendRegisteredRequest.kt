/*
 * Fetches newly registered users from the gateway and maps the JSON reply onto FeedLiveInfoBean
 * with Gson.
 */
package com.lormera.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedLiveInfoBean

/**
 * 获取新注册的用户
 */
class RecommendRegisteredRequest : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/xitang/v1/recommend/registered")
        return builder
    }

    /**
     * A new Gson is made on each call; a null reply gives null, and malformed JSON throws because
     * nothing here catches it.
     */
    override fun parseResponse(data: String?): FeedLiveInfoBean? {
        val gson =  Gson()
        return gson.fromJson(data, FeedLiveInfoBean::class.java)
    }
}
