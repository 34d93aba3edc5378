package com.lormera.live.bean

/**
 * The cover picture of a feed video.
 */
data class FeedPosterBean(val url: String?)
