/*
 * Describes an HTTPS call to the live stop path on LIVE_HOST. The constructor map is sent as Gson
 * JSON, and JSONUtils parses the reply into a LiveAchievementBean.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveAchievementBean

class StopLiveRequest(private val requestParams: Map<String, Any?>) : CommonHttpRequest() {

  override fun parseResponse(response: String?): LiveAchievementBean? {
    return JSONUtils.fromJson(LiveAchievementBean::class.java, response)
  }

  override fun buildUrl(): Uri.Builder {
    val b = Uri.Builder()
    b.scheme("https")
    b.authority(HttpConstants.LIVE_HOST)
    b.path("/xitang/v1/live/stop")
    return b
  }

  /**
   * The paramJson argument is ignored; only requestParams is serialized.
   */
  override fun encodeParamJson(paramJson: String?): String {
    return Gson().toJson(requestParams)
  }
}
