/*
 * Parcelable data class pairing a name with an integer number.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftRepeat(
    val name: String,
    val number: Int
) : Parcelable
