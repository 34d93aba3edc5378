/*
 * Parcelable route arguments: a url, display flags and optional background colour and ratio.
 */
package com.bralefen.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class H5RouteArgs(
    val url: String,
    val type: String = "full",
    val notitle: Boolean = false,
    val immerse: Boolean = false,
    val hideClose: Boolean = false,
    val backgroundColor: BackgroundColor? = null,
    val ratio: Float? = null,
) : Parcelable {
    /**
     * Returns a copy whose null ratio becomes 0.6.
     */
    val nonNullH5RouteArgs get() = copy(ratio = ratio ?: 0.6f)
}
