/*
 * Sends a one-to-one IM message to the platform host, with the params map serialised by Gson as
 * the body, and parses the reply into an IMIDBean.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.model.IMIDBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class Send1v1Request(private val params: Map<String, Any?>) :
    CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/im")
        }
    }

    /**
     * Default Gson leaves out map entries whose value is null, so {"a":1,"b":null} goes out as
     * {"a":1}.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): IMIDBean? {
        return JSONUtils.fromJson(IMIDBean::class.java, json)
    }
}
