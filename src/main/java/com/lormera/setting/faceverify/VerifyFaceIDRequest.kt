/*
 * Request that reports a face-verification outcome to the real_verify_result path. Its URL uses
 * HttpConstants.HOST, its body is the params map serialized with Gson, and its response is parsed
 * into a FaceAuditInfoBean.
 */
package com.lormera.setting.faceverify

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class VerifyFaceIDRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val uri = Uri.Builder()
        uri.scheme("https")
        uri.authority(HttpConstants.HOST)
        uri.path("/gw/bizUser/auth/real_verify_result")
        return uri
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The paramsJson argument is ignored; the body consists of params alone.
        return Gson().toJson(params)
    }

    override fun parseResponse(data: String?): FaceAuditInfoBean? {
        // Returns whatever JSONUtils yields for the data string, which may be null.
        return JSONUtils.fromJson(FaceAuditInfoBean::class.java, data)
    }
}
