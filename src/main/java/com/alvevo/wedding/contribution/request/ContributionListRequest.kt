package com.alvevo.wedding.contribution.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.contribution.model.ContributionBean

/**
 * The givers ranked by the coins they gave, count of them from offset: to the user uid, or, with
 * liveId, in that live room.
 */
class ContributionListRequest(
    private val uid: String?,
    private val liveId: String?,
    private val offset: Int,
    private val count: Int
) : CommonHttpRequest() {

    override fun parseResponse(json: String?): ContributionBean? {
        return JSONUtils.fromJson(ContributionBean::class.java, json)
    }

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/live/contribution_list")
        uid?.let { appendQueryParameter("uid", it) }
        liveId?.let { appendQueryParameter("live_id", it) }
        appendQueryParameter("offset", offset.toString())
        appendQueryParameter("count", count.toString())
    }
}
