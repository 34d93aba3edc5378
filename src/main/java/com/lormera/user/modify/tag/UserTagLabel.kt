/*
 * One server label: its name, and a check flag that defaults to false.
 */
package com.lormera.user.modify.tag

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserTagLabel(
    val name: String, val check: Boolean = false,
) : Parcelable
