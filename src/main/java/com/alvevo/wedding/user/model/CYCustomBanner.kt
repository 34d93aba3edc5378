package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A banner the server sends with a profile or a chat (image, and where a tap goes). */
@Parcelize
data class CYCustomBanner(val image: String? = null, val jumpUrl: String? = null) : Parcelable
