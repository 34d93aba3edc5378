/*
 * Requests the new-users feed from the app host without inputs and converts the reply into a
 * RecommendUserBean through JSONUtils.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.model.RecommendUserBean
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class UserRecommendRequest : CommonHttpRequest() {
    /**
     * With no constructor parameters, the URL is always this fixed path with no query.
     */
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.APP_API_HOST)
            path("/xitang/v1/feeds/new_users")
        }
    }

    override fun parseResponse(json: String?): RecommendUserBean? {
        return JSONUtils.fromJson(RecommendUserBean::class.java, json)
    }
}
