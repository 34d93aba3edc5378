/*
 * Parcelable wrapper for a nullable map from string keys to status users.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CYUserInfoMap(
    val infos: Map<String, CYStatusUser>? = null
): Parcelable
