package com.alvevo.wedding.mission.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.mission.model.LiveMissionInfoBean

/** The gift mission of the live room (LiveMissionInfoBean). */
class LiveGiftMissionRequest : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.LIVE_HOST).path("/xitang/v1/mission/gift_info")

    override fun parseResponse(response: String?): LiveMissionInfoBean? = JSONUtils.fromJson(LiveMissionInfoBean::class.java, response)
}
