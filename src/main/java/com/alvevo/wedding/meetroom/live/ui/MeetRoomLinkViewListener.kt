package com.alvevo.wedding.meetroom.live.ui

import com.alvevo.wedding.user.model.UserInfoBean

/** Taps on the meet room's seats, by seat index, and the seat volumes. */
interface MeetRoomLinkViewListener {
    fun onEmptySeatClick(index: Int)
    fun onSeatUserClick(index: Int)
    fun onSeatAvatarClick(index: Int)
    fun onSeatInviteClick(index: Int)
    fun onHonouredGuestClick(userInfoBean: UserInfoBean)
    fun onRemoteVoiceVolume(uid: String, volume: Int)
}
