package com.alvevo.wedding.gift.model

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.android.parcel.Parcelize

/**
 * A gift-panel activity banner: picture, text and the page it opens. Shown only when it has a picture.
 */
@Parcelize
data class GiftActivityBean(
    val image: String?,
    val text: String?,
    val schema: String?
) : Parcelable {
    fun isValid(): Boolean = !TextUtils.isEmpty(image)
}
