/*
 * Holds one video feed entry: the video element plus changeable counts, poster and like state.
 */
package com.lormera.live.bean

import com.lormera.greet.bean.VideoElementBean

data class FeedVideoInfoBean(
    val item: VideoElementBean,
    var comments: Long?,
    var likes: Long?,
    val location: String?,
    val content: String?,
    var poster: FeedPosterBean?,
    var liked: Boolean?,
    val topic: String?
)
