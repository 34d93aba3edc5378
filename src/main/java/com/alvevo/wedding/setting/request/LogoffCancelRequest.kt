package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.google.gson.Gson

/** Withdraws a pending account deletion; the body carries the unLogOffMark the login refusal gave. */
class LogoffCancelRequest(private val parameters: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.GATEWAY_HOST).path("/gw/bizUser/auth/cancelLogoff")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(parameters)
}
