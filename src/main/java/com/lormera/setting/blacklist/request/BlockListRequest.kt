/*
 * Fetches the blacklist from the gateway's getMyBlacklist path over https, sending params
 * serialized by Gson. The whole response body is mapped onto a BlockedBean.
 */
package com.lormera.setting.blacklist.request

import android.net.Uri

import com.lormera.setting.blacklist.BlockedBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class BlockListRequest(val params: Map<String ,Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/gw/userRelation/blacklist/getMyBlacklist")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): BlockedBean? {
        // The result is nullable, so callers must handle a null BlockedBean. No "result"
        // unwrapping happens here, unlike in BlockCheckRequest.
        return JSONUtils.fromJson(BlockedBean::class.java, response)
    }

}
