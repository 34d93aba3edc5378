/*
 * Builds the hitch_check call under the link path on the platform host. The constructor map is
 * sent as the JSON body, and the reply is read into a CPHelloCheckBean through JSONUtils.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.CPHelloCheckBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPSayHelloCheckRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    /**
     * The constant is named like the one in CPSayHelloRequest but holds a different path. Each
     * constant is private to its own companion, so the two never clash.
     */
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINK_SAY_HELLO_PATH)
        }
    }

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    override fun parseResponse(json: String?): CPHelloCheckBean? = JSONUtils.fromJson(CPHelloCheckBean::class.java, json)


    companion object {
        private const val LINK_SAY_HELLO_PATH = "/platform/v1/message/link/hitch_check"
    }
}
