/*
 * Multi-invite request: params go out as a Gson JSON body instead of the given body, and the reply
 * is parsed into InviteFailedBean.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.InviteFailedBean
import org.json.JSONException

class ProomLinkMultiInviteRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/multi_invite")
        }
    }

    /**
     * Ignores the body argument, and Gson's defaults omit null map values.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): InviteFailedBean? {
        // A null json returns null instead of a bean.
        return Gson().fromJson(json, InviteFailedBean::class.java)
    }
}
