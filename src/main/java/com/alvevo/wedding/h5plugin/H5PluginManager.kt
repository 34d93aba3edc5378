package com.alvevo.wedding.h5plugin

import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.dispatch.H5InnerPluginManager
import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.JSBridgeUtil
import org.json.JSONObject

/**
 * The H5 plugin layer of a live room: a web view laid over the room (in the screen's container)
 * whose page calls the app through the same bridge as the in-app web page, and is told which room
 * it is in (its "roomInfo" function: the host's uid and the live id).
 */
class H5PluginManager : H5InnerPluginManager() {

    private var matchmakerUid: String? = null
    private var liveId: String? = null

    fun attachContainer(container: ViewGroup, listener: H5PluginListener?) {
        val activity = container.context as? FragmentActivity ?: return
        val webView = CommonWebView(activity)
        webView.setBackgroundColor(0)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.message()?.trim()?.let { handleJsMessage(it) }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initPlugin(activity, webView)
        sendRoomInfo()
    }

    fun setLiveInfo(matchmakerUid: String?, liveId: String?) {
        this.matchmakerUid = matchmakerUid
        this.liveId = liveId
        sendRoomInfo()
    }

    private fun sendRoomInfo() {
        val webView = getWebView() ?: return
        if (liveId == null) return
        webView.callJs("roomInfo", JSBridgeUtil.buildResponse(0, "",
            JSONObject().put("matchmaker_uid", matchmakerUid ?: "").put("live_id", liveId)))
    }
}
