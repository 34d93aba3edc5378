/*
 * Extends FileInfo with one required VideoAttr describing the video.
 */
package com.bralefen.obs_store

data class VideoInfo(
    val video: VideoAttr
) : FileInfo()
