package com.alvevo.wedding.home.request

import android.net.Uri
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.parseFeedsBean
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.FeedsBean

/** The live rooms offered when a live ends (params tab, offset, count in the query string). */
class LiveEndRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {

    override fun parseResponse(response: String?): FeedsBean? =
        parseFeedsBean(response, listOf(FeedType.FEED_TYPE_LIVE.value))

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().scheme("https").authority(HttpConstants.API_HOST).path("/xitang/v1/feeds/live_end")
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder
    }
}
