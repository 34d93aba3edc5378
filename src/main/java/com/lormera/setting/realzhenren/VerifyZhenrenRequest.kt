/*
 * Builds the HTTPS request for the real-person verify endpoint on HttpConstants.API_HOST and
 * parses the JSON response into a TencentFaceIDBean.
 */
package com.lormera.setting.realzhenren

import android.net.Uri
import com.lormera.setting.faceverify.TencentFaceIDBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class VerifyZhenrenRequest(val params: HashMap<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizUser/auth/real_person_verify")
        return builder
    }

    /**
     * Whatever paramsJson holds, the sent body is the params map given to the constructor,
     * serialized with Gson.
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
