/*
 * Parcelable colour ring entry whose auditState defaults to 0, matching AuditNone.
 */
package com.lormera.user.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ColorRing(
    val id: String,
    val image: String?,
    val url: String?,
    val auditState: Int? = 0
): Parcelable
