/*
 * Builds the im_hi call on the platform host. This path sits outside the link subpath. The
 * constructor map is the JSON body, and the reply is read into a SayHelloResultBean through
 * JSONUtils.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.SayHelloResultBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPSayHelloRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINK_SAY_HELLO_PATH)
        }
    }

    override fun encodeParamJson(paramsJson: String?): String  = Gson().toJson(params)

    /**
     * Unlike CPSayHelloCheckRequest, this call returns a SayHelloResultBean rather than a check
     * bean. The two paths share a constant name but hold different values.
     */
    override fun parseResponse(json: String?): SayHelloResultBean? = JSONUtils.fromJson(SayHelloResultBean::class.java, json)


    companion object {
        private const val LINK_SAY_HELLO_PATH = "/platform/v1/message/im_hi"
    }
}
