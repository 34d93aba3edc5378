package com.alvevo.wedding.dispatch

import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.JSBridgeUtil
import com.bralefen.env.AppEnv
import com.bralefen.utils.UserUtils
import org.json.JSONObject

/** Answers an H5 page's getParameters: the signed-in user, the app's version and channel, the room. */
class H5ParamsManager(private var webView: CommonWebView?) {

    /** The live room the page is shown over (none outside a room). */
    class RoomStatus(val liveId: String? = null)

    fun sendParams(callbackId: String?, request: JSONObject?, roomStatus: RoomStatus) {
        if (callbackId.isNullOrEmpty()) return
        val params = JSONObject()
            .put("uid", UserUtils.getUid())
            .put("nickname", UserUtils.getNickname())
            .put("avatar", UserUtils.getAvatar())
            .put("gender", UserUtils.getGender())
            .put("version", AppEnv.getVersionName())
            .put("channel", AppEnv.getChannel())
            .put("live_id", roomStatus.liveId ?: "")
        webView?.callJs(callbackId, JSBridgeUtil.buildResponse(0, "", params))
    }

    fun clearWebView() {
        webView = null
    }
}
