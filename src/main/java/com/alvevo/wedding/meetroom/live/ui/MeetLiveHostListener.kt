package com.alvevo.wedding.meetroom.live.ui

import com.alvevo.wedding.user.model.UserInfoBean

/** Taps on the meet room's host bar. */
interface MeetLiveHostListener {
    fun onAvatarGroupClick(userItem: UserInfoBean)
    fun onClickAvatarSilence(userItem: UserInfoBean)
    fun onUserClick(userItem: UserInfoBean)
    fun onRoomListClick()
    fun onBackConfirm()
}
