/*
 * Parcelable description of a video: a required url plus a thumbnail, width, height and duration,
 * each of which may be null.
 */
package com.lormera.greet.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoElementBean(
    val url: String,
    val thumbnail: String?,
    val width: Int?,
    val height: Int?,
    val duration: Long?
) : Parcelable
