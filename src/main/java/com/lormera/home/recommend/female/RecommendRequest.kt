/*
 * Builds the HTTPS request for the boy feed list and sends the caller's params map as JSON through
 * Gson. parseResponse keeps only entries of the user feed type.
 */
package com.lormera.home.recommend.female

import android.net.Uri

import com.lormera.live.bean.CYFeedType
import com.lormera.live.bean.FeedsBean
import com.lormera.live.bean.parseFeedsBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

import java.util.ArrayList

class RecommendRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.HOST)
        builder.path("/gw/feed/feed/getBoyFeedList")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?) : String {
        // The paramsJson argument is not used; the body is always the serialized params map.
        return Gson().toJson(params)
    }

    override fun parseResponse(result: String?): FeedsBean? {
        // The user type is the only accepted feed type passed to parseFeedsBean.
        val feedTypes = ArrayList<Int>(4).apply {
            add(CYFeedType.FEED_TYPE_USER.value)
        }
        return parseFeedsBean(result, feedTypes)
    }
}
