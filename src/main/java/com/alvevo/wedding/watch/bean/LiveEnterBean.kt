package com.alvevo.wedding.watch.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What a screen that opens a room hands over: where it came from and a pending sign task. */
@Parcelize
data class LiveEnterBean(
    val from: String?,
    val signType: Int?
) : Parcelable
