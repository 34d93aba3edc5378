/*
 * Builds the call that accepts a link on the platform host. The constructor map is sent as the
 * JSON body, and the reply is read into a CPLinkStreamBean through JSONUtils.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.CPLinkStreamBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPLinkAcceptRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder  = Uri.Builder().apply{
        scheme("https")
        authority(HttpConstants.PLATFORM_HOST)
        path(LINK_STATUS_CHANGE_PATH)
    }
    override fun parseResponse(json: String?) = JSONUtils.fromJson(CPLinkStreamBean::class.java, json)

    /**
     * The paramsJson argument is ignored, so the body is always the constructor map encoded by
     * Gson.
     */
    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    companion object {
        private const val LINK_STATUS_CHANGE_PATH = "/platform/v1/message/link/accept"
    }
}
