/*
 * Builds a gateway request that submits a greeting. The constructor map is serialized by Gson to
 * the submitGreet path over https, and the reply is read back as a GreetListBean.
 */
package com.lormera.greet.request

import android.net.Uri

import com.lormera.greet.bean.GreetListBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class GreetSubmitRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizMain/greet/submitGreet")
        }
    }

    /**
     * paramsJson is not consulted; the constructor map alone forms the body.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): GreetListBean {
        return JSONUtils.fromJson(GreetListBean::class.java, s)
    }
}
