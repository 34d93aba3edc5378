/*
 * Builds the HTTPS logout URL on the gateway host with no query parameters; the response parsing
 * comes from CommonHttpRequest.
 */
package com.lormera.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LoginOutRequest: CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/gw/bizUser/auth/logout")
        return builder
    }
}
