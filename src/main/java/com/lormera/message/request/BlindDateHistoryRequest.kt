/*
 * Builds the blind-date history URL on the app API host from the caller's parameter map and turns
 * the reply JSON into a BlindDateRecordListBean through JSONUtils.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.model.BlindDateRecordListBean
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class BlindDateHistoryRequest(val params: Map<String, String>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.APP_API_HOST)
            path("/xitang/v1/blind_date/history")
            // Each map entry becomes one percent-encoded query parameter, e.g. {"page":"2"} gives
            // ...history?page=2; an empty map leaves the bare path.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseResponse(json: String?): BlindDateRecordListBean? {
        return JSONUtils.fromJson(BlindDateRecordListBean::class.java, json)
    }
}
