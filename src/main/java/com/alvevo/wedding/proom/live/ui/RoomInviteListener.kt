package com.alvevo.wedding.proom.live.ui

/** A user row's invite button: invite uid onto a seat. */
interface RoomInviteListener {
    fun onInvite(uid: String)
}
