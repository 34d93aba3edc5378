package com.alvevo.wedding.meetroom.live.model

import com.alvevo.wedding.live.model.LinkSeat

/** Seats in seat order. */
class MeetRoomLinkSeatComparator : Comparator<LinkSeat> {
    override fun compare(a: LinkSeat, b: LinkSeat): Int = a.seat_id.compareTo(b.seat_id)
}
