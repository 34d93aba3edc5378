/*
 * Turns route requests from a WebView page into app navigation. parseParams reads scheme, path and
 * args from the params JSON and takes one of three routes: it opens an inner H5 page, rebuilds an
 * app link and passes it to a new DispatchUtils, or launches a WeChat mini program through
 * WXMiniProgram. The WebView supplies only the context for the dialog shown when WeChat cannot
 * open mini programs.
 */
package com.alvevo.wedding.dispatch

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.bean.H5RouteArgs
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.JumpUtils
import org.json.JSONObject

class H5RouteManager(
    private val mWebView: WebView,
    h5RouteListener: H5RouteListener
) {
    companion object {
        val logTag: String = H5RouteManager::class.java.simpleName
    }

    /**
     * Handles a route request from H5: the "lormera" scheme opens an inner H5 page for the
     * "webview" path and hands every other path to [DispatchUtils]; the "weixin-mini-prog"
     * scheme opens a WeChat mini program.
     */
    fun parseParams(scene: String?, method: String, callback: String, params: JSONObject?) {
        LogManager.getInstance().log(
            "H5RouteManager",
            "parseParams scenc = $scene - method:$method - callback:$callback - params:${params?.toString() ?: "null"}"
        )
        // Without params nothing is routed; scene, method and callback are only logged.
        if (params == null) return
        val scheme = params.optString("scheme")
        val path = params.optString("path")
        val args = params.optJSONObject("args")
        if (TextUtils.equals(scheme, "lormera")) {
            // This branch bypasses DispatchUtils, so it has no ensureMainActivityInTask gate and
            // is never stored as pending. If fromJson returns null, nothing opens.
            if (TextUtils.equals("webview", path)) {
                args?.let {
                    JSONUtils.fromJson(H5RouteArgs::class.java, it.toString())?.let {
                        JumpUtils.createH5Inner(it).navigate()
                    }
                }
            } else {
                // path is also passed as the method name. An empty path matches no method in
                // dispatchMethod and does nothing.
                Uri.parse(buildSchemeUrl(path, args)).let {
                    DispatchUtils()
                        .dispatchMethod(AppEnv.getContext(), path, it, EnumDispatchFrom.H5_ROUTE_DISPATCH)
                }
            }
        } else if (TextUtils.equals(scheme, "weixin-mini-prog")) {
            if (args == null) return
            val userName = args.optString("originId")
            val dev = args.optInt("dev", 0)

            if (!WXMiniProgram.isSupported()) {
                val customDialogNew = CustomDialogNew(mWebView.context)
                customDialogNew.setTitleText("跳转失败说明")
                customDialogNew.setMessage("目前仅支持跳转微信小程序查询，对您造成的不便深感歉意，您可安装微信后点击重试。")
                customDialogNew.setCancelVisible(false)
                customDialogNew.confirmButton.setText("确定")
                customDialogNew.confirmButton.setOnClickListener {
                    customDialogNew.dismiss()
                }
                customDialogNew.show()
                return
            }

            // dev 1 or 2 is passed through as the mini program type. 0 or any other value selects
            // type 0.
            var miniprogramType = 0
            when (dev) {
                2 -> miniprogramType = 2
                1 -> miniprogramType = 1
            }

            WXMiniProgram.openMiniProgram(path, userName, miniprogramType)
        }
    }

    /** The app link for [path] with the page's args as the "args" query (what DispatchUtils reads). */
    private fun buildSchemeUrl(path: String, args: JSONObject?): String {
        val builder = Uri.Builder().scheme("lormera").authority("app").appendPath(path)
        args?.let { builder.appendQueryParameter("args", it.toString()) }
        return builder.build().toString()
    }

    interface H5RouteListener {

    }
}
