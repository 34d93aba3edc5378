package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/** Asks for an SMS code to the contact mobile {region, mobile} (sent as query parameters). */
class GetContactCodeRequest(private val parameters: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder = Uri.Builder().scheme("https").authority(HttpConstants.API_HOST)
        .path("/xitang/v1/account/contact_code").also { b -> parameters.forEach { (k, v) -> b.appendQueryParameter(k, v) } }
}
