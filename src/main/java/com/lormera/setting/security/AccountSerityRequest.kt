/*
 * Builds an HTTPS request to the account-security path on the shared host and parses the JSON
 * reply into an AccountSerityResponse. buildUrl and parseResponse override CommonHttpRequest
 * hooks.
 */
package com.lormera.setting.security

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class AccountSerityRequest: CommonHttpRequest(){
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.HOST)
        // The path is fixed and no query parameters are added, so the URL is the same for every
        // call.
        builder.path("/gw/bizUser/userInfo/account_security")
        return builder
    }

    override fun parseResponse(json: String?): AccountSerityResponse? {
        return JSONUtils.fromJson(AccountSerityResponse::class.java, json)
    }
}
