/*
 * Requests the accompany-guide user list from the platform host, sending every parameter as a
 * query entry, and parses the reply with a new Gson into an OnlineUserListBean.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.model.OnlineUserListBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONException

class IMAccompanyRequest(val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/guide/accompanies")
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): OnlineUserListBean? {
        // Gson returns null for a null or empty json string, so callers must handle a missing
        // bean.
        return Gson().fromJson(json, OnlineUserListBean::class.java)
    }
}
