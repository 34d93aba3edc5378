package com.alvevo.wedding.watch.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The stream to publish once a link is accepted: the seat and the stream numbers. */
@Parcelize
data class LinkStreamBean(
    val ticket_id: String?,
    val seat_id: Int,
    val source_sn: String?,
    val forward_sn: String?,
    val is_voice: Boolean?
) : Parcelable
