package com.alvevo.wedding.live.ui

import com.alvevo.wedding.user.model.UserInviteBean

/** A tap on a user row of a room's user list (single group, invite list). */
interface ItemUserCallback {
    fun onItemClick(user: UserInviteBean?)
}
