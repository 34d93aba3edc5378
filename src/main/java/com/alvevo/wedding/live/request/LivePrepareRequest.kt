package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LivePrepareBean

class LivePrepareRequest(private val requestParams: Map<String, Any?>) : CommonHttpRequest() {

  override fun parseResponse(response: String?): LivePrepareBean? {
    return JSONUtils.fromJson(LivePrepareBean::class.java, response)
  }

  override fun buildUrl(): Uri.Builder {
    return Uri.Builder().scheme("https").authority(HttpConstants.LIVE_HOST).path("/xitang/v1/live/prepare")
  }

  override fun encodeParamJson(paramJson: String?): String {
    return Gson().toJson(requestParams)
  }
}
