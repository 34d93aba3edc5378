/*
 * Requests the fans list over https: each params entry becomes a query parameter on the fans path.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendListBean

class FansListRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {

    override fun parseResponse(json: String?): FriendListBean? {
        // The response JSON is parsed into FriendListBean, the same type FollowListRequest
        // returns, so both lists share one paging model.
        return JSONUtils.fromJson(FriendListBean::class.java, json)
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST)
            path("/xitang/v1/friends/fans")
        }
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }
}
