/*
 * Groups a video's duration, size, format and audio channel, all non-null.
 */
package com.bralefen.obs_store

data class VideoAttr(
    val duration: Int,
    val width: Int,
    val height: Int,
    val format: String,
    val  audioChannel: String
)
