/*
 * Describes a simple account-info lookup whose parameters travel in the URL query rather than in a
 * body: buildUrl appends each map entry to a fixed HTTPS path, and parseResponse maps the reply
 * onto UserSimpleInfoBean.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.UserSimpleInfoBean

class GetUserSimpleRequest(private val simpleInfoParams: Map<String, String>) : CommonHttpRequest() {

    override fun parseResponse(response: String?): UserSimpleInfoBean? {
        return JSONUtils.fromJson(UserSimpleInfoBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/xitang/v1/account/simple_info")
        // Uri.Builder percent-encodes each key and value, so an entry uid to "a b" is added as
        // uid=a%20b.
        for ((key, value) in simpleInfoParams) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
}
