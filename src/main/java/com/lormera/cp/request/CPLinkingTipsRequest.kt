/*
 * Fetches linking tips from the platform host. The call takes no parameters, and the reply is
 * decoded straight into a LinkingTipsBean with a plain Gson instance.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.LinkingTipsBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONException

/**
 * The constructor takes no arguments, and nothing here adds a query or a body, so every instance
 * targets the same URL.
 */
class CPLinkingTipsRequest() : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINKING_TIPS_PATH)
        }
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?) = Gson().fromJson(json, LinkingTipsBean::class.java)


    companion object {
        private const val LINKING_TIPS_PATH = "/platform/v1/message/linking/tips"
    }
}
