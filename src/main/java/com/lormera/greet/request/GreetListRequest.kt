/*
 * Builds a gateway request for the greeting list. The constructor's map is posted as Gson JSON to
 * the checkGreet path over https, and the reply is parsed into a nullable GreetListBean.
 */
package com.lormera.greet.request

import android.net.Uri

import com.lormera.greet.bean.GreetListBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class GreetListRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizMain/greet/checkGreet")
        }
    }

    /**
     * The paramsJson argument is ignored, so every call sends exactly the map given at
     * construction.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): GreetListBean? {
        return JSONUtils.fromJson(GreetListBean::class.java, s)
    }
}
