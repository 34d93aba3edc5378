/*
 * Parcelable photo entry with an id, a nullable URL and an audit state; isAuditing is true only
 * when that state equals 1.
 */
package com.lormera.user.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoWall(
    val id: Long,
    val url: String?,
    val auditState: Int? = 0,
) : Parcelable {

    fun isAuditing(): Boolean {
        return auditState != null && auditState == 1
    }

}
