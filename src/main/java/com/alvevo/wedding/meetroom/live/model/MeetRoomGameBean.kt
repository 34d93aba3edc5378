package com.alvevo.wedding.meetroom.live.model

import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserItemBean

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

    fun toUserItemBean(): UserItemBean = UserItemBean().also {
        it.uid = uid
        it.nickname = nickname
        it.avatar = avatar
        it.gender = gender
        it.avatar_frame = avatar_frame
    }
}
