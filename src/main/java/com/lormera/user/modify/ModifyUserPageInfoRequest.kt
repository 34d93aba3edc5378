/*
 * Calls the same modify endpoint as ModifyUserInfoRequest, but nests the given map under pageInfo
 * and lists its keys in modifyItem.
 */
package com.lormera.user.modify

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ModifyUserPageInfoRequest : CommonHttpRequest {

    private val params: Map<String, Any>

    constructor(params: Map<String, Any>) {
        this.params = params
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/userInfo/modify")
        }
    }

    override fun encodeParamJson(paramJson: String?): String {
        val _params = HashMap<String, Any>()
        _params["pageInfo"] = params
        // Example: a map of intro to hi is sent as pageInfo {intro: hi} with modifyItem [intro];
        // key order in the JSON follows the HashMap, not the input.
        _params["modifyItem"] = params.keys.toTypedArray<String>()
        return Gson().toJson(_params)
    }

    override fun parseResponse(response: String?): ModifyUserInfoResponse? {
        return Gson().fromJson(response, ModifyUserInfoResponse::class.java)
    }
}
