/*
 * Describes the HTTPS request that sends a gift: the URL is built from the shared API host and a
 * fixed path, the body is the params map serialized by Gson, and the reply is parsed into
 * GiftSendResultBean.
 */
package com.lormera.message.im.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftSendResultBean

class GiftSendImRequest(var params:Map<String,Any>):CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.API_HOST)
        uriBuilder.path("/gw/bizMain/gift/send")
        return uriBuilder
    }
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }
    override fun parseResponse(response: String?): GiftSendResultBean? {
        return JSONUtils.fromJson(GiftSendResultBean::class.java,response)
    }
}
