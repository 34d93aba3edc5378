/*
 * Builds the HTTPS request for the gateway's wallet bind_wechat path, using the parameter map from
 * the constructor as its JSON body.
 */
package com.alvevo.wedding.dispatch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BindWeChatPayRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/xitang/v1/wallet/bind_wechat")
        return builder
    }

    /**
     * The json argument is ignored, and params is serialized afresh with Gson on every call.
     */
    override fun encodeParamJson(json: String?): String {
        return Gson().toJson(params)
    }
}
