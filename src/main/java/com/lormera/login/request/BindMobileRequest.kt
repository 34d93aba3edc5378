/*
 * Sends the caller's pre-built string, unchanged, as the body to the gateway's bind path.
 * encodeParamJson ignores whatever JSON the base class supplies.
 */
package com.lormera.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BindMobileRequest(private val params: String) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/xitang/v1/auth/bind")
        }
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return params
    }
}
