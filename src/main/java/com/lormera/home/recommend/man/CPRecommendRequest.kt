/*
 * Describes one HTTPS call for the recommend feed. The request body is the constructor's parameter
 * map turned into JSON, and only user-type feed items are parsed from the response.
 */
package com.lormera.home.recommend.man

import android.net.Uri
import com.lormera.live.bean.CYFeedType
import com.lormera.live.bean.FeedsBean
import com.lormera.live.bean.parseFeedsBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CPRecommendRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder: Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.HOST)
        builder.path("/gw/feed/feed/getGirlFeedList")
        return builder
    }
    /**
     * The incoming paramsJson is ignored, and the constructor map is serialized with Gson instead.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }
    override fun parseResponse(response: String?): FeedsBean? {
        // Only FEED_TYPE_USER is passed as an accepted type, so parsing keeps just that type.
        val list = ArrayList<Int>(4)
        list.add(CYFeedType.FEED_TYPE_USER.value)
        return parseFeedsBean(response, list)
    }

}
