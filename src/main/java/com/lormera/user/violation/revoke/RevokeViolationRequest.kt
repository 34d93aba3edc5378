/*
 * Defines the revoke-report call for CommonHttpRequest. It uses an https URL on
 * HttpConstants.BIZ_URL, a Gson-serialized params map as the body, and a RevokeViolationResponse
 * parsed from the reply.
 */
package com.lormera.user.violation.revoke

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class RevokeViolationRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.BIZ_URL)
        builder.path("/gw/bizMain/report/revokeReport")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The body always comes from params, whatever paramsJson holds.
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): RevokeViolationResponse {
        return Gson().fromJson(s, RevokeViolationResponse::class.java)
    }

}
