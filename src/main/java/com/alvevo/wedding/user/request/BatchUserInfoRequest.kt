/*
 * Describes a batch user-info call for CommonHttpRequest: buildUrl gives a fixed HTTPS path on
 * API_HOST, encodeParamJson turns the uid list plus two fixed true flags into a JSON body, and
 * parseResponse maps the reply text onto CYUserInfoMap through JSONUtils.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.CYUserInfoMap

class BatchUserInfoRequest(private val uidList: List<String>?) : CommonHttpRequest() {

    override fun parseResponse(response: String?): CYUserInfoMap? {
        return JSONUtils.fromJson(
            CYUserInfoMap::class.java,
            response
        )
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizUser/userInfo/batchUserInfo")
        return builder
    }

    override fun encodeParamJson(endFixJson: String?): String {
        // A null list yields an empty body string rather than JSON, while an empty list still
        // serializes, giving uidList as [] beside the two flags.
        if (uidList != null) {
            val params = HashMap<String, Any>()
            params["uidList"] = uidList
            params["onlineOpt"] = true
            params["intimacyOpt"] = true
            return Gson().toJson(params)
        }
        return ""
    }
}
