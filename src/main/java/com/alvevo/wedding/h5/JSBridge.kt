package com.alvevo.wedding.h5

import com.bralefen.manager.LogManager
import org.json.JSONObject

/**
 * Calls between an H5 page and the app. The page calls a native method by logging one JSON line
 * {"method": name, "id": callbackId, "params": {...}} (the page's console, see H5InnerActivity); the
 * app answers by calling the page's function named by the callback id.
 */
class JSBridge {

    private val methods = HashMap<String, IJSBridgeMethod>()
    private var webView: CommonWebView? = null

    fun bindWebView(webView: CommonWebView) {
        this.webView = webView
    }

    fun register(name: String, method: IJSBridgeMethod) {
        methods[name] = method
    }

    fun onMessage(message: String) {
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            return
        }
        val name = json.optString("method")
        val method = methods[name]
        if (method == null) {
            LogManager.getInstance().log("JSBridge", "no native method: $name")
            return
        }
        method.call(name, json.optString("id").ifEmpty { null }, json.optJSONObject("params"))
    }

    fun invokeCallback(callbackId: String?, response: JSONObject) {
        if (!callbackId.isNullOrEmpty()) webView?.callJs(callbackId, response)
    }
}
