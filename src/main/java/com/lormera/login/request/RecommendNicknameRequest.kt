/*
 * Asks the gateway for a recommended nickname: every entry in params becomes a query parameter,
 * and the JSON reply is reduced to its nickname field.
 */
package com.lormera.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

class RecommendNicknameRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/xitang/v1/auth/recommend_name")
        for (key in params.keys) {
            val value = params.get(key)
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    /**
     * Returns null when data is null or not a JSON object; a reply without a nickname key gives an
     * empty string from optString.
     */
    override fun parseResponse(data: String?): String? {
        return try {
            val json = JSONObject(data)
            json.optString("nickname")
        }catch (e: Exception){
            e.printStackTrace()
            null
        }
    }
}
