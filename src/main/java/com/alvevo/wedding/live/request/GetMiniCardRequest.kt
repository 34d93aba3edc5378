package com.alvevo.wedding.live.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.UserMiniCardBean

/** A user's mini card (uid, and live_id inside a room); params travel in the query string. */
class GetMiniCardRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {

  override fun parseResponse(response: String?): UserMiniCardBean? {
    return JSONUtils.fromJson(UserMiniCardBean::class.java, response)
  }

  override fun buildUrl(): Uri.Builder {
    val b = Uri.Builder().scheme("https").authority(HttpConstants.LIVE_HOST).path("/xitang/v1/live/mini_card")
    queryParams.forEach { (key, value) -> b.appendQueryParameter(key, value) }
    return b
  }
}
