package com.alvevo.wedding.live.model

import android.os.Parcelable
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One mic seat of a room: seat 0 is the host. user_info is null while the seat is empty.
 */
@Parcelize
data class LinkSeat(
    val seat_id: Int,
    val link_id: String?,
    val user_info: UserOperatorPrivilegeBean?,
    val muted: Boolean?,
    val camera_off: Boolean?
) : Parcelable {

    /** The seat's stream to pull over CDN while the viewer is not on a seat (the room screens' link managers). */
    @IgnoredOnParcel
    var stream: String? = null
}
