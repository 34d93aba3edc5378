/*
 * Fetches audience data: buildUrl turns each params entry into an encoded query parameter on
 * audiences_matchmaker, and parseResponse reads the JSON into UserDataBean through Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean
import org.json.JSONException

class ProomGetAudienceRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/live/audiences_matchmaker")
        }
        // Entries are appended in map iteration order, and an empty map leaves the URL with no
        // query string.
        params.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): UserDataBean? {
        return Gson().fromJson(json, UserDataBean::class.java)
    }
}
