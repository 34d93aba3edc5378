package com.alvevo.wedding.popup

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A popup the server offers: the H5 page (url) and its priority (ActivePopupManager lets a higher one
 * replace the one showing). The live rooms' bubble requests answer in this shape too.
 */
@Parcelize
data class PopupBean(
    val url: String? = null,
    val priority: Long = 0
) : Parcelable
