package com.alvevo.wedding.dispatch

import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.JSBridgeUtil
import org.json.JSONObject

/** Tells an H5 page that registered a visibility callback when its screen is hidden or shown again. */
class WebViewVisibilityManager(private val webView: CommonWebView) {

    private var callbackId: String? = null

    fun setJsCallBack(id: String?) {
        callbackId = id
    }

    /** [state]: "visible" or "hidden". */
    fun notifyVisibilityChange(state: String) {
        val id = callbackId ?: return
        webView.callJs(id, JSBridgeUtil.buildResponse(0, "", JSONObject().put("state", state)))
    }
}
