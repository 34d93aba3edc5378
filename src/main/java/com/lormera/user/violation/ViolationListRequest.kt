/*
 * Builds the HTTPS call that fetches the report scenes and categories from a fixed path on
 * HttpConstants.HOST. The body is always the Gson form of params, ignoring paramsJson. The reply
 * is parsed into ViolationTypeList.
 */
package com.lormera.user.violation

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ViolationListRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder = with(Uri.Builder()) {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/gw/bizMain/report/getTypeList")
        this
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): ViolationTypeList {
        return Gson().fromJson(s, ViolationTypeList::class.java)
    }
}
