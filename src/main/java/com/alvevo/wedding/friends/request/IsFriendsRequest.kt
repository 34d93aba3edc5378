package com.alvevo.wedding.friends.request

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/** Asks which of the given uids are my friends (mutual follows); the answer maps each uid to true or false. */
class IsFriendsRequest(private val uids: List<String>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/friends/is_friends")
    }

    override fun encodeParamJson(param: String?): String = Gson().toJson(mapOf("uids" to uids))

    override fun parseResponse(json: String?): Map<String, Boolean>? =
        Gson().fromJson(json, object : TypeToken<Map<String, Boolean>>() {}.type)
}
