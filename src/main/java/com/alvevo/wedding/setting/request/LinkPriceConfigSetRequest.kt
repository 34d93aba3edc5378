package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.google.gson.Gson
import com.bralefen.request.CommonHttpRequest

/** Picks the call price level {level}; the pair of LinkPriceConfigGetRequest. */
class LinkPriceConfigSetRequest(private val parameters: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.PLATFORM_HOST).path("/platform/v1/message/price_config/set")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(parameters)
}
