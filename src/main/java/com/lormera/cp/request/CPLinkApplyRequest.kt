/*
 * Builds the link apply call on the platform host. The constructor map is sent as the JSON body,
 * and the reply is mapped to a CPLinkTicketBean through JSONUtils.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.CPLinkTicketBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPLinkApplyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply{
        scheme("https")
        authority(HttpConstants.PLATFORM_HOST)
        path(LINK_APPLY_PATH)
    }

    override fun parseResponse(json: String?) = JSONUtils.fromJson(CPLinkTicketBean::class.java, json)

    /**
     * The incoming string is discarded. Gson encodes each map value by its runtime type, so a
     * nested object becomes a nested JSON object.
     */
    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    companion object {
        private const val LINK_APPLY_PATH = "/platform/v1/message/link/apply"
    }
}
