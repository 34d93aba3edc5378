package com.alvevo.wedding.config

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

/** Reads the server's global properties (GlobalPropertyBean). */
class GlobalPropertyRequest : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/config/global_property")

    override fun parseResponse(response: String?): GlobalPropertyBean? = JSONUtils.fromJson(GlobalPropertyBean::class.java, response)
}
