package com.alvevo.wedding.live.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveListBean

/** Params travel in the query string; null values are left out. */
class LiveListRequest(private val queryParams: Map<String, String?>) : CommonHttpRequest() {

  override fun parseResponse(response: String?): LiveListBean? {
    return JSONUtils.fromJson(LiveListBean::class.java, response)
  }

  override fun buildUrl(): Uri.Builder {
    val b = Uri.Builder().scheme("https").authority(HttpConstants.LIVE_HOST).path("/xitang/v1/live/list")
    queryParams.forEach { (key, value) -> if (value != null) b.appendQueryParameter(key, value) }
    return b
  }
}
