package com.alvevo.wedding.mission.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.mission.model.LiveGiftMissionBean
import com.google.gson.Gson

/** Reports the gift mission {target, level} done (LiveGiftMissionBean). */
class LiveGiftMissionDoneRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder().scheme("https").authority(HttpConstants.LIVE_HOST).path("/xitang/v1/mission/gift_done")

    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    override fun parseResponse(response: String?): LiveGiftMissionBean? = JSONUtils.fromJson(LiveGiftMissionBean::class.java, response)
}
