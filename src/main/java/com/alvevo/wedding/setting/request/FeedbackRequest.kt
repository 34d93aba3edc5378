package com.alvevo.wedding.setting.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.google.gson.Gson
import com.bralefen.request.CommonHttpRequest

/** Sends a feedback {suggestion, contact, picture}. */
class FeedbackRequest(private val parameters: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/account/feedback")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(parameters)
}
