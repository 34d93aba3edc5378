package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A user's name plate as the server sends it: the plate image [uri] and its pixel size.
 */
@Parcelize
data class NamePlateBean(
    val uri: String? = null,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable, Serializable
