package com.alvevo.wedding.meetroom.live.ui

import com.alvevo.wedding.user.model.UserInfoBean

interface MeetRoomMvpListener {
    fun onMvpClick(userInfo: UserInfoBean)
}
