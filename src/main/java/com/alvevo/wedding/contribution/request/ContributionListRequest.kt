package com.alvevo.wedding.contribution.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.contribution.model.ContributionBean

/** The givers ranked by the coins they gave to uid, a page of 20 from offset. */
class ContributionListRequest(private val uid: String, private val offset: Int) : CommonHttpRequest() {

    override fun parseResponse(json: String?): ContributionBean? {
        return JSONUtils.fromJson(ContributionBean::class.java, json)
    }

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/live/contribution_list")
        appendQueryParameter("uid", uid)
        appendQueryParameter("offset", offset.toString())
        appendQueryParameter("count", "20")
    }
}
