/*
 * Builds a request for the backpack item path on HttpConstants.HOST_U over https. It sends the
 * constructor's string map as a JSON body and parses the reply into a BackpackSendResultBean.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.BackpackSendResultBean

class BackpackSendRequest(params: Map<String, String>) : CommonHttpRequest() {

    private val requestParams = params

    override fun buildRequestJson(): Any {
        TODO("Not yet implemented")
    }

    override fun parseResponse(response: String?): BackpackSendResultBean? {
        return JSONUtils.fromJson(BackpackSendResultBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST_U)
            path("/xitang/v1/backpack/item")
        }
    }

    /**
     * The body argument is ignored. Gson serializes a map holding key "id" with value "5" as
     * {"id":"5"}.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(requestParams)
    }
}
