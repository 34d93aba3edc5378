/*
 * Builds a request that sends the caller's string pairs as query parameters to the feedback config
 * path and decodes the reply with Gson into a LiveFeedbackConfigBean.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.watch.ui.LiveFeedbackConfigBean
import org.json.JSONException

class LiveFeedbackConfigRequest(
    params: Map<String, String>,
) : CommonHttpRequest() {
    private val queryParams: Map<String, String> = params

    @Throws(JSONException::class)
    public override fun parseResponse(json: String?): LiveFeedbackConfigBean? {
        // Unlike the other requests, this decodes with a new Gson instead of JSONUtils; Gson
        // returns null when json is null.
        return Gson().fromJson(json, LiveFeedbackConfigBean::class.java)
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/live/feedback_config")
            // Keys and values are percent-encoded by Uri.Builder as they are appended.
            queryParams.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }
}
