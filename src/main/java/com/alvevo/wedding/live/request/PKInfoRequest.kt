/*
 * Describes an HTTPS call to the PK info path on PK_HOST. The constructor map goes out as query
 * parameters, not as a JSON body, and Gson reads the reply into a PKInfoBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.PKInfoBean
import org.json.JSONException

class PKInfoRequest(private val requestParams: Map<String, String?>) : CommonHttpRequest() {

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): PKInfoBean? {
        val gson = Gson()
        return gson.fromJson(response, PKInfoBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        val b = Uri.Builder()
        b.scheme("https")
        b.authority(HttpConstants.PK_HOST)
        b.path("/xitang/pk/info")
        // Each map entry becomes one key=value query pair, added in the map's iteration order.
        for ((key, value) in requestParams) {
            b.appendQueryParameter(key, value)
        }
        return b
    }

}
