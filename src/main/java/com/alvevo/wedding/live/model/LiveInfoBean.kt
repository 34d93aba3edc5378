package com.alvevo.wedding.live.model

import android.os.Parcelable
import android.text.TextUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.lormera.message.msgbean.UserOperatorBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A live room as the server describes it. joined tells whether the viewer is in the host's single
 * group.
 */
@Parcelize
data class LiveInfoBean(
    val live_id: String?,
    var live_type: Int?,
    val matchmaker_info: MatchmakerInfoBean?,
    var joined: Boolean?,
    val notice: String?,
    val start_at: Long?,
    val seats: List<LinkSeat>?
) : Parcelable {

    /** A meet room's game state (meet rooms only). */
    @IgnoredOnParcel
    var match_info: MeetRoomGameBean? = null

    /** A feed card's extras: the guest shown on the cover, the host's blind-date state (MiaiStatusBean value), the card's corner icon. */
    @IgnoredOnParcel
    val cover_user: UserOperatorBean? = null
    @IgnoredOnParcel
    val miai_status: Int? = null
    @IgnoredOnParcel
    val corner_icon: String? = null

    /** The server's time of the answer (an angel room's elapsed time is time - start_at). */
    @IgnoredOnParcel
    var time: Long? = null

    /** The link id of the seat the current user holds, or null when not on a seat. */
    val myLinkId: String?
        get() = seats?.firstOrNull { TextUtils.equals(it.user_info?.uid, UserUtils.getUid()) }?.link_id
}
