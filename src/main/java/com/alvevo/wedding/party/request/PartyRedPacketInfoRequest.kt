/*
 * Builds the HTTPS URL for the red packet info endpoint, with every entry of the caller's map as a
 * query parameter, and parses the response text into a GroupRedPacketInfoBean with Gson.
 */
package com.alvevo.wedding.party.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean

/**
 * 派对直播里跟服务器通信：1.多人抢红包信息
 */
class PartyRedPacketInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    /**
     * Gson returns null for a null response and throws on malformed JSON.
     */
    override fun parseResponse(response: String?): GroupRedPacketInfoBean? {
        return Gson().fromJson<GroupRedPacketInfoBean>(response, GroupRedPacketInfoBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.HOST)
        uriBuilder.path("/platform/v1/chat_group/red_packet/info")

        // Parameters are added in the map's iteration order, and appendQueryParameter encodes each
        // key and value.
        val pIt = params.entries.iterator()
        while (pIt.hasNext()) {
            val pEntry = pIt.next()
            uriBuilder.appendQueryParameter(pEntry.key, pEntry.value)
        }

        return uriBuilder
    }
}
