/*
 * Builds the couple bind-check request on HttpConstants.HOST_U over https. It carries every entry
 * of the constructor map as a URL query parameter rather than as a body, and parses the reply into
 * a BindCheckBean.
 */
package com.alvevo.wedding.gift.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.gift.model.BindCheckBean

/**
 * 绑定情侣请求参数
 */
class BindCheckRequest (params: Map<String, String>) : CommonHttpRequest() {

    private val requestParams = params

    override fun parseResponse(response: String?): BindCheckBean? {
        return JSONUtils.fromJson(BindCheckBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST_U)
            path("/xitang/v1/couple/bind_check")
            // Entries are appended in map iteration order, so a map {uid=7} yields a path ending
            // in bind_check?uid=7.
            for (entry in requestParams.entries) {
                appendQueryParameter(entry.key, entry.value)
            }
        }
    }
}
