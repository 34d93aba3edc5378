/*
 * Kinds of feed item, each with an explicit integer value that items store.
 */
package com.lormera.live.bean

/**
 * 当前支持的动态流类型
 */
enum class CYFeedType(val value: Int) {
    FEED_TYPE_UNSPECIFIED(0),
    FEED_TYPE_USER(1)
}
