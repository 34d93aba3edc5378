package com.alvevo.wedding.meetroom.live.model

import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.user.model.UserInfoBean

/**
 * The meet room's game state (live info's match_info and IM type 74): the step (a MeetRoomStep ordinal), each
 * seat's pick and sweet value, the offline guests still holding a seat, the round's MVP and the pairs' distance text.
 */
data class MeetRoomGameBean(
    val step: Int? = null,
    val meet: List<MeetRoomGameSeatBean>? = null,
    val offline: List<MeetRoomOfflineSeatBean>? = null,
    val mvp: UserInfoBean? = null,
    val distance_desc: String? = null
)

/** A seat in the game: the seat it picked (selected) and its sweet value. */
data class MeetRoomGameSeatBean(
    val seat_id: Int,
    val selected: Int? = null,
    val value: Long? = null,
    val timestamp: Long? = null
)

/** A guest who left the room while the game still counts their seat. */
data class MeetRoomOfflineSeatBean(
    val seat_id: Int,
    val guest_info: MeetRoomGuestBean
)

data class MeetRoomGuestBean(
    val uid: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: Int? = null,
    val avatar_frame: String? = null
) {
    fun toUserInfoBean(): UserInfoBean = UserInfoBean(uid, nickname, avatar, gender)

    /** The guest as a seat's user, for the seat list of an offline guest. */
    fun toOperatorBean(): UserOperatorPrivilegeBean = UserOperatorPrivilegeBean(uid, nickname, avatar, null).also {
        it.gender = gender
    }
}
