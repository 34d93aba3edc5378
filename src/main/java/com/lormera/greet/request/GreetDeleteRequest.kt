/*
 * Builds a gateway request that deletes a greeting. The constructor's map is sent as a Gson JSON
 * body to the delGreet path over https, and the reply is parsed into a GreetListBean.
 */
package com.lormera.greet.request

import android.net.Uri

import com.lormera.greet.bean.GreetListBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class GreetDeleteRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizMain/greet/delGreet")
        }
    }

    /**
     * The incoming paramsJson is not used; the body is always the constructor map serialized by
     * Gson.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): GreetListBean {
        return JSONUtils.fromJson(GreetListBean::class.java, s)
    }
}
