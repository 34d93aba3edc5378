package com.lormera.message.tencentim.conversation2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Text-only extra data. tips defaults to an empty string but may be null.
 */
@Parcelize
data class Tips(
    val tips: String? = ""
) : ExtraData(), Parcelable
