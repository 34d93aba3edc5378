/*
 * Posts the constructor's params map, serialized by Gson, to the gateway's addBlacklist path over
 * https, and keeps CommonHttpRequest's default response handling.
 */
package com.lormera.setting.blacklist.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BlockRequest(val params: Map<String ,Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/gw/userRelation/blacklist/addBlacklist")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // paramsJson is ignored; the body always comes from params.
        return Gson().toJson(params)
    }

}
