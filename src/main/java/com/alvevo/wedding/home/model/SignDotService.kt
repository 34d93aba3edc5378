package com.alvevo.wedding.home.model

import com.alvevo.wedding.watch.request.DotReportRequest
import com.zenredex.lib.net.HttpEngineFactory

/**
 * Newcomer sign-in dots: reports each step of the newcomer sign-in ([SignDotType] code) through the
 * dot report, for popups and live rooms reached from the newcomer sign-in page.
 */
class SignDotService {

    fun signDot(code: Int) = sendSignDot(code, null)

    fun sendSignDot(code: Int, recFrom: String?) {
        val params = hashMapOf<String, Any>("sign_dot" to code)
        recFrom?.let { params["rec_from"] = it }
        val engine = HttpEngineFactory.createOkHttpEngine()
        engine.request(DotReportRequest(hashMapOf<String, Any>("items" to params)))
        engine.start()
    }

    companion object {
        /** The dot_from / sign source of pages opened from the newcomer sign-in. */
        const val NEW_COMER_DOT_FROM = "new_comer_sign"

        @JvmStatic
        fun isNewComerDotFrom(dotFrom: String?): Boolean = dotFrom == NEW_COMER_DOT_FROM

        @JvmStatic
        fun canSign(signSource: String?): Boolean = isNewComerDotFrom(signSource)
    }
}
