/*
 * Requests the label list from the labelList endpoint on HttpConstants.host and parses the reply
 * with Gson into a UserTagLabelResponse.
 */
package com.lormera.user.modify.tag

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONException

class GetUserLabelRequest : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.host)
        uriBuilder.path("/gw/bizUser/userInfo/labelList")
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): UserTagLabelResponse? {
        // Gson returns null for a null json string. There is no encodeParamJson override, so the
        // body is whatever the base request produces.
        return Gson().fromJson(json, UserTagLabelResponse::class.java)
    }
}
