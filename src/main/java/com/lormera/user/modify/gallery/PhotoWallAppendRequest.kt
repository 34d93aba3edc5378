/*
 * Builds the HTTPS request for the photoWallAppend endpoint on HttpConstants.host, sends params as
 * the JSON body and parses the reply into a PhotoWallResponse.
 */
package com.lormera.user.modify.gallery

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class PhotoWallAppendRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.host)
        uriBuilder.path("/gw/bizUser/userInfo/photoWallAppend")
        return uriBuilder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The paramsJson argument is ignored and params is serialized instead, so params {url=[a,
        // b]} gives the body {"url":["a","b"]}.
        return Gson().toJson(this.params)
    }

    override fun parseResponse(json: String?): PhotoWallResponse? {
        return JSONUtils.fromJson(PhotoWallResponse::class.java, json)
    }
}
