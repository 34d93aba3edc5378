package com.alvevo.wedding.emotion.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.emotion.EmotionListBean

/** The list of emotions a user may send in rooms and calls. */
class EmotionListRequest : CommonHttpRequest() {

    public override fun parseResponse(json: String?): EmotionListBean? {
        return JSONUtils.fromJson(EmotionListBean::class.java, json)
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/emotion/list")
        }
    }
}
