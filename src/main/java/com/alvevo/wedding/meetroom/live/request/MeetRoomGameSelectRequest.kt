package com.alvevo.wedding.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * A guest picks a partner in the matching game (room_id, choosed_uid).
 */
class MeetRoomGameSelectRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/meet/game/select")
        }
    }

    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
