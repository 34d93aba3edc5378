/*
 * Parcelable video preview with a URL and an optional preview and duration, reporting TYPE_VIDEO's
 * ordinal as its type.
 */
package com.lormera.image

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PreviewVideoBean(
        val url: String,
        val preview: String?,
        val duration: Long?
) : PreviewBean(), Parcelable {
    override val type: Int
        get() = PreviewType.TYPE_VIDEO.ordinal
}
