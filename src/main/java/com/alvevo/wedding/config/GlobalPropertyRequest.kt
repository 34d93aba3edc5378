package com.alvevo.wedding.config

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

/** GET the server's global properties (hitch_dur). The first commit names no path; this one is ours. */
class GlobalPropertyRequest : CommonHttpRequest() {

    public override fun parseResponse(json: String?): GlobalPropertyBean? {
        return JSONUtils.fromJson(GlobalPropertyBean::class.java, json)
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/global/property")
        }
    }
}
