package com.alvevo.wedding.h5plugin

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.wallet.model.WXPayResultBean
import org.json.JSONObject

/**
 * A room's H5 plugin: an activity page the server pushes into the room (IM type 1002 with a
 * "url") is shown in the screen's plugin container with the room and host; other 1002 messages
 * and the results of what the page asked for (login, image, recharge, WeChat pay) are handed to
 * the page as JavaScript calls. Links the page opens go to the screen's listener.
 */
class H5PluginManager {

    private var container: ViewGroup? = null
    private var listener: H5PluginListener? = null
    private var webView: CommonWebView? = null
    private var anchorUid: String? = null
    private var liveId: String? = null

    fun attachContainer(container: ViewGroup, listener: H5PluginListener?) {
        this.container = container
        this.listener = listener
    }

    fun setLiveInfo(anchorUid: String?, liveId: String?) {
        this.anchorUid = anchorUid
        this.liveId = liveId
    }

    fun onCustomMessage(msg: BaseCustomMsgBean) {
        val data = msg.data ?: return
        val json = try { JSONObject(data) } catch (e: Exception) { return }
        val url = json.optString("url")
        if (url.isNotEmpty()) {
            open(url)
        } else {
            webView?.callJs("onCustomMessage", json)
        }
    }

    private fun open(url: String) {
        val parent = container ?: return
        release()
        val view = CommonWebView(parent.context)
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView?, request: WebResourceRequest?): Boolean {
                listener?.onOpenUrl(request?.url?.toString())
                return true
            }
        }
        val page = Uri.parse(url).buildUpon()
        liveId?.let { page.appendQueryParameter("live_id", it) }
        anchorUid?.let { page.appendQueryParameter("author_id", it) }
        view.loadUrl(page.build().toString())
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = view
    }

    fun onLoginResult(success: Boolean) {
        webView?.callJs("onLoginResult", JSONObject().put("success", success))
    }

    fun onImagePicked(resultCode: Int, data: Intent?) {
        webView?.callJs("onImagePicked", JSONObject().put("resultCode", resultCode).put("uri", data?.data?.toString() ?: ""))
    }

    fun onRechargeResult(success: Boolean) {
        webView?.callJs("onRechargeResult", JSONObject().put("success", success))
    }

    fun onWxPayResult(result: WXPayResultBean?) {
        result ?: return
        webView?.callJs("onWxPayResult", JSONObject().put("code", result.code).put("msg", result.msg ?: ""))
    }

    fun release() {
        webView?.let {
            container?.removeView(it)
            it.destroy()
        }
        webView = null
    }
}
