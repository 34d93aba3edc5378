/*
 * Sends a multi-invite call. The params map goes out as a Gson JSON body to a fixed HTTPS path,
 * and the reply is read into an InviteFailedBean.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.InviteFailedBean

class LinkMultiInviteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun parseResponse(raw: String?): InviteFailedBean? {
        return Gson().fromJson(raw, InviteFailedBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/link/multi_invite")
    }

    override fun encodeParamJson(paramJson: String?): String {
        // Values are typed Any, so Gson writes each one by its runtime type; a list value becomes
        // a JSON array and a map value becomes a nested object.
        return Gson().toJson(params)
    }
}
