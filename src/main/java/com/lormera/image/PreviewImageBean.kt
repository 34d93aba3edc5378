/*
 * Parcelable image preview that holds one URL and reports TYPE_IMAGE's ordinal as its type.
 */
package com.lormera.image

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PreviewImageBean(
        val url: String
) : PreviewBean(), Parcelable {
    override val type: Int
        get() = PreviewType.TYPE_IMAGE.ordinal
}
