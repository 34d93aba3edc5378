package com.alvevo.wedding.watch.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The ticket a link apply or invite answers with; seat_id is the seat it holds. */
@Parcelize
data class LinkTicketBean(
    val ticket_id: String?,
    val live_id: String?,
    val seat_id: Int?,
    val live_type: Int?,
    val is_voice: Boolean?
) : Parcelable
