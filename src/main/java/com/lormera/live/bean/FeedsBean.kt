/*
 * Holds one page of feed items, where feeds may be null.
 */
package com.lormera.live.bean

class FeedsBean(val more: Boolean,
                val offset: Int,
                var feeds: List<CYFeedBean>?
)
