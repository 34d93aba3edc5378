/*
 * Request for the multi_link applies endpoint: each params entry is appended as a query parameter,
 * and Gson turns the JSON reply into LinkAppliesBean.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.LinkAppliesBean
import org.json.JSONException

class ProomLinkAppliesRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/applies")
        }
        params.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): LinkAppliesBean? {
        // Gson returns null for a null json, and malformed text raises Gson's JsonSyntaxException.
        return Gson().fromJson(json, LinkAppliesBean::class.java)
    }
}
