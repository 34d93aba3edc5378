package com.lormera.user.modify.avatar

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * Sets a new avatar: params hold the uploaded picture's url and its Base64 (source_photo_str),
 * which the server compares with the real-person photo.
 */
class ModifyAvatarRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/userInfo/modifyAvatar")
        }
    }

    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): ModifyAvatarResponse? {
        return Gson().fromJson(response, ModifyAvatarResponse::class.java)
    }
}
