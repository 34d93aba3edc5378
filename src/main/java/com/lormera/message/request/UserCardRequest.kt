/*
 * Fetches a user data card from the platform host, with each parameter in the query string, and
 * maps the reply with a new Gson into a UserCardBean.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.model.UserCardBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONException

class UserCardRequest(val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/data_card")
            // For example {"uid":"42"} produces .../message/data_card?uid=42.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): UserCardBean? {
        // A null or empty reply yields a null bean rather than an exception.
        return Gson().fromJson(json, UserCardBean::class.java)
    }
}
