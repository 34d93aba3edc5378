/*
 * Builds the HTTPS request for the photoWallDel endpoint on HttpConstants.host, sends params as
 * JSON and parses the reply into the same PhotoWallResponse the append request uses.
 */
package com.lormera.user.modify.gallery

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class PhotoWallDeleteRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.host)
        uriBuilder.path("/gw/bizUser/userInfo/photoWallDel")
        return uriBuilder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The body is always Gson's form of params, whatever paramsJson holds, so {id=[p1, p2]}
        // becomes {"id":["p1","p2"]}.
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): PhotoWallResponse? {
        return JSONUtils.fromJson(PhotoWallResponse::class.java, json)
    }
}
