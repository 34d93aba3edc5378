/*
 * Builds the HTTPS request for the real-name verify endpoint on HttpConstants.API_HOST and parses
 * its JSON reply into a TencentFaceIDBean.
 */
package com.lormera.setting.realname

import android.net.Uri
import com.lormera.setting.faceverify.TencentFaceIDBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class VerifyRealNameRequest(val params: HashMap<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizUser/auth/real_name_verify")
        return builder
    }

    /**
     * The paramsJson argument is ignored; the body is always the constructor's params map
     * serialized by Gson.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): TencentFaceIDBean? {
        return JSONUtils.fromJson<TencentFaceIDBean?>(
            TencentFaceIDBean::class.java, s
        )
    }
}
