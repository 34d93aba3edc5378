package com.alvevo.wedding.meetroom.live.model

import com.alvevo.wedding.live.model.LinkSeat

/**
 * What one meet-room seat view shows: who holds the seat (linkSeat, or an offline guest), the game step, the seat it
 * picked (cpId, -1: none), its sweet value and whether the viewer's own pick is this seat.
 */
class MeetRoomLinkViewData(val seatId: Int) {
    var linkSeat: LinkSeat? = null
    var guestInfo: MeetRoomGuestBean? = null
    var step: Int = MeetRoomStep.NORMAL.ordinal
    var linking: Boolean = false
    var cpId: Int = -1
    var gameValue: Long? = null
    var timestamp: Long? = null
    var selectedByMe: Boolean = false

    fun resetGame() {
        cpId = -1
        gameValue = null
        timestamp = null
        selectedByMe = false
        guestInfo = null
    }

    fun clear() {
        linkSeat = null
        resetGame()
    }
}
