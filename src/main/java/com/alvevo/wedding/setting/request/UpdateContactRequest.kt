package com.alvevo.wedding.setting.request

import android.net.Uri
import com.alvevo.wedding.user.model.UserDetailBean
import com.bralefen.constants.HttpConstants
import com.bralefen.utils.JSONUtils
import com.google.gson.Gson
import com.bralefen.request.CommonHttpRequest

/** Saves one contact field (mobile with its code, wechat or qq); the reply is the updated user detail. */
class UpdateContactRequest(private val parameters: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/account/update_contact")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(parameters)

    override fun parseResponse(response: String?): UserDetailBean? = JSONUtils.fromJson(UserDetailBean::class.java, response)
}
