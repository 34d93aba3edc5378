/*
 * Builds the HTTPS URL for the init config path on HttpConstants.API_HOST and parses the response
 * body into an AppConfig with JSONUtils, for AppConfigService to send.
 */
package com.lormera.common

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class AppConfigRequest : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizMain/init/config")
        return builder
    }

    override fun parseResponse(s: String?): AppConfig {
        return JSONUtils.fromJson<AppConfig>(AppConfig::class.java, s)
    }
}
