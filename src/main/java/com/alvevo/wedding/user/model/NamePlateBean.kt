package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A user's name plate as the server sends it: the plate image [uri] and its pixel size, or, for a
 * guard plate drawn on the client, its [text] over the icon [uri].
 */
@Parcelize
data class NamePlateBean(
    val uri: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val text: String? = null
) : Parcelable, Serializable {
    /** A ready-made plate picture. */
    val isValidStable: Boolean get() = !uri.isNullOrEmpty() && text.isNullOrEmpty()

    /** A guard plate: text drawn over the icon. */
    val isValidVariable: Boolean get() = !text.isNullOrEmpty()
}
