/*
 * Turns paged feed JSON into a FeedsBean and checks integer online-status codes.
 */
package com.lormera.live.bean

import com.bralefen.utils.JSONUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * True only for the ONLINE or JUST_OFFLINE ordinals.
 */
fun userIsOnline(onlineStatus: Int) = onlineStatus == OnlineStatus.ONLINE.ordinal || onlineStatus == OnlineStatus.JUST_OFFLINE.ordinal

fun userIsJustOnline(onlineStatus: Int) = onlineStatus == OnlineStatus.JUST_ALIVE.ordinal

/**
 * Returns null on null text or any exception; a missing more or offset becomes false or 0.
 */
fun parseFeedsBean(msg: String?, supportTypes: List<Int>): FeedsBean? {
    try {
        if (msg == null) return null
        val jsonObject = JSONObject(msg)
        val more = jsonObject.optBoolean("more")
        val offset = jsonObject.optInt("offset")
        val list = jsonObject.optJSONArray("list")
        if (list != null && list.length() > 0) {
            val len = list.length()
            val arrayList = arrayListOf<CYFeedBean>()
            for (i in 0 until len) {
                val item = list.optJSONObject(i)
                if (item != null) {
                    // 暂时只有user
                    val bean = JSONUtils.fromJson(UserFeedBean::class.java, item.toString())
                    // Every parsed entry is tagged as a user feed item, whatever its JSON holds.
                    bean.type = CYFeedType.FEED_TYPE_USER.value
                    arrayList += bean
                }
            }
            return FeedsBean(more, offset, arrayList)
        }
        // An absent or empty list still returns the paging info, with null items.
        return FeedsBean(more, offset, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
