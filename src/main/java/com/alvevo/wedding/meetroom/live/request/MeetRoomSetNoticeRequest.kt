package com.alvevo.wedding.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * Host sets the meet room notice (live_id, notice).
 */
class MeetRoomSetNoticeRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/meet/notice")
        }
    }

    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
