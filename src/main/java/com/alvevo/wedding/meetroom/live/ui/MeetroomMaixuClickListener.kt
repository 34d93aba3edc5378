package com.alvevo.wedding.meetroom.live.ui

import com.alvevo.wedding.user.model.UserItemBean

/** Taps on the meet room's mic-queue strip: a user, or the "more" entry. */
interface MeetroomMaixuClickListener {
    fun onMoreUsersClick()
    fun onUserItemClick(userItem: UserItemBean)
}
