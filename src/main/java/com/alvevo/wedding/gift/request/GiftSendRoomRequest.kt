/*
 * Builds the gift send_room request on HttpConstants.HOST_U over https. The constructor's string
 * map, serialized by Gson, becomes the body, and the reply is parsed into a GiftSendResultBean.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.GiftSendResultBean

class GiftSendRoomRequest (params: Map<String, String>) : CommonHttpRequest() {

    private var requestParams = params

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST_U)
            path("/xitang/v1/gift/send_room")
        }
    }

    /**
     * Whatever body the caller supplies is discarded in favour of requestParams.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(requestParams)
    }

    override fun parseResponse(response: String?): GiftSendResultBean? {
        return JSONUtils.fromJson(GiftSendResultBean::class.java, response)
    }
}
