package com.alvevo.wedding.dispatch.model

/** The analytics params of a web page whose render process went away. */
object WebViewGoneInfo {

    @JvmStatic
    fun buildParams(page: String, didCrash: Boolean, url: String?): Map<String, String> =
        mapOf("page" to page, "did_crash" to didCrash.toString(), "url" to (url ?: ""))
}
