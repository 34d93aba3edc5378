/*
 * Contract for list holders that may carry a playable video.
 */
package com.lormera.home.recommend

interface VideoViewHolder {

    fun hasVideo() : Boolean

    fun startVideo()

    fun stopVideo()
}
