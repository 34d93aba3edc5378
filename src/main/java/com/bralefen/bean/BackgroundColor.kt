/*
 * Parcelable colour string with alpha, defaulting to white and full opacity.
 */
package com.bralefen.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BackgroundColor(
    val color: String = "#ffffff",
    val alpha: Float = 1f,
) : Parcelable
