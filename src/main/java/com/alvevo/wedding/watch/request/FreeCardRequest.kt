package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONObject

/**
 * The viewer's count of free link cards (a link without paying the link price). The server
 * answers {"count": n}; the response's data is that count.
 */
class FreeCardRequest : CommonHttpRequest() {

    public override fun parseResponse(json: String?): Int? {
        return json?.let { JSONObject(it).optInt("count", 0) }
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/link/free_card")
        }
    }
}
