package com.alvevo.wedding.h5

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import org.json.JSONObject

/** The app's web view: JavaScript and DOM storage on, and [callJs] to answer the page. */
@SuppressLint("SetJavaScriptEnabled")
class CommonWebView(context: Context) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /** Calls the page's global function [name] with [data], if the page defines it. */
    fun callJs(name: String, data: JSONObject) {
        val script = "(function(){var f=window[${JSONObject.quote(name)}];if(typeof f==='function'){f($data);}})()"
        post { evaluateJavascript(script, null) }
    }
}
