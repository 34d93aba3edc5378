/*
 * Request for the can_crown endpoint: buildUrl puts every params entry on the URL as a query
 * parameter, and parseResponse maps the body to AngelCanCrownBean with Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.proom.live.model.AngelCanCrownBean
import org.json.JSONException

class ProomCanCrownRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/can_crown")
        }
        // Entries are added in map iteration order, and Uri.Builder encodes each key and value.
        params.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): AngelCanCrownBean? {
        return Gson().fromJson(json, AngelCanCrownBean::class.java)
    }
}
