/*
 * Pair of need and force flags carried in AppConfig's upgrade field.
 */
package com.lormera.common

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Upgrade(val need: Boolean, val force: Boolean) : Parcelable
