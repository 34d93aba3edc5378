package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * A user's level plate as the server sends it: the plate icon [uri] with the level [lv] drawn on it.
 */
@Parcelize
data class LevelPlateBean(
    val uri: String? = null,
    val lv: Int = 0
) : Parcelable, Serializable {
    /** A plate shows only when it has an icon. */
    val isValid: Boolean
        get() = !uri.isNullOrEmpty()
}
