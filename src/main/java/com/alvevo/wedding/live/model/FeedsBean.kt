package com.alvevo.wedding.live.model

import com.bralefen.utils.JSONUtils
import org.json.JSONObject

/** A page of a feed: its rows, whether more follow and the offset of the next page. */
class FeedsBean(val more: Boolean, val offset: Int, var feeds: List<FeedBean>?)

/**
 * Reads a feed page ({"more", "offset", "list"}). Each entry is a row of its "type" (the first of
 * [supportTypes] when it names none): a live room (FEED_TYPE_LIVE) or a user (FEED_TYPE_USER);
 * entries of other types are left out. Null when the text is not a feed page.
 */
fun parseFeedsBean(json: String?, supportTypes: List<Int>): FeedsBean? {
    if (json == null || supportTypes.isEmpty()) return null
    return try {
        val page = JSONObject(json)
        val list = page.optJSONArray("list")
        val feeds = ArrayList<FeedBean>()
        for (i in 0 until (list?.length() ?: 0)) {
            val item = list!!.optJSONObject(i) ?: continue
            val type = item.optInt("type", supportTypes[0])
            if (type !in supportTypes) continue
            val bean: FeedBean? = when (type) {
                FeedType.FEED_TYPE_LIVE.value ->
                    JSONUtils.fromJson(LiveFeedBean::class.java, JSONObject().put("live", item).toString())
                FeedType.FEED_TYPE_USER.value ->
                    JSONUtils.fromJson(UserFeedBean::class.java, JSONObject().put("user", item).toString())
                else -> null
            }
            bean?.let { it.type = type; feeds.add(it) }
        }
        FeedsBean(page.optBoolean("more"), page.optInt("offset"), feeds)
    } catch (e: Exception) {
        null
    }
}
