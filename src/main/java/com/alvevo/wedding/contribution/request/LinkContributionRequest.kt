package com.alvevo.wedding.contribution.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.contribution.model.ContributionsBean

/** The coins given in the live room to each of the linked uids. */
class LinkContributionRequest(private val liveId: String, private val uids: List<String>) : CommonHttpRequest() {

    override fun parseResponse(json: String?): ContributionsBean? {
        return JSONUtils.fromJson(ContributionsBean::class.java, json)
    }

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/live/link_contributions")
        appendQueryParameter("live_id", liveId)
        appendQueryParameter("uids", uids.joinToString(","))
    }
}
