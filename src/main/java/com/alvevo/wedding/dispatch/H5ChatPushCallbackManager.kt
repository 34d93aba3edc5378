package com.alvevo.wedding.dispatch

import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.JSBridgeUtil
import org.json.JSONObject

/**
 * The message channel an H5 page registers (registerMessageChannel): one page at a time holds it;
 * registering answers the page on its callback with the channel it asked for.
 */
class H5ChatPushCallbackManager private constructor() {

    private var webView: CommonWebView? = null
    private var callbackId: String? = null

    fun setWebView(webView: CommonWebView?) {
        this.webView = webView
    }

    fun registerCallback(id: String?, params: JSONObject?) {
        callbackId = id ?: return
        webView?.callJs(id, JSBridgeUtil.buildResponse(0, "", params))
    }

    fun reset() {
        webView = null
        callbackId = null
    }

    companion object {
        private val instance = H5ChatPushCallbackManager()

        @JvmStatic
        fun getInstance(): H5ChatPushCallbackManager = instance
    }
}
