/*
 * HTTP request that sends event-report parameters as JSON to the statistics endpoint on
 * HttpConstants.HOST.
 */
package com.privelor.report.event

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class EventReportRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.HOST)
        builder.path("/gw/statistic/event/report")
        return builder
    }

    /**
     * Ignores paramJson; the body is always the Gson JSON of the map given to the constructor.
     */
    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(params)
    }
}
