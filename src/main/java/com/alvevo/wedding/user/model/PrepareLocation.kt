/*
 * Parcelable record of whether to show and use location, plus a toast message.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrepareLocation(
    val show: Boolean,
    val use: Boolean,
    val toastMessage: String
) : Parcelable
