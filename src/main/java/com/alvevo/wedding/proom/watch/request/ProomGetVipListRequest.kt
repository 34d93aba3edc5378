/*
 * Builds the VIP-list URL by appending every entry of the params map as a query parameter, and
 * parses the response text into a VipListBean through JSONUtils.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.proom.watch.model.VipListBean

class ProomGetVipListRequest(private val params: Map<String, String>) :
	CommonHttpRequest() {
	override fun parseResponse(response: String?): VipListBean? {
		return JSONUtils.fromJson(VipListBean::class.java, response)
	}

	override fun buildUrl(): Uri.Builder {
		val url = Uri.Builder()
		url.scheme("https")
		url.authority(HttpConstants.HOST)
		url.path("/xitang/v1/live/vips")
		// Entries are appended in the map's iteration order; an empty map leaves the bare path
		// with no query.
		for ((key, value) in params) {
			url.appendQueryParameter(key, value)
		}
		return url
	}
}
