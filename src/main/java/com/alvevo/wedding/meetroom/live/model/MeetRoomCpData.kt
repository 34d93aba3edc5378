package com.alvevo.wedding.meetroom.live.model

/** Two seats that picked each other; their value is the sum of both sweet values. */
class MeetRoomCpData(val first: MeetRoomLinkViewData, val second: MeetRoomLinkViewData) {
    fun value(): Long = (first.gameValue ?: 0L) + (second.gameValue ?: 0L)

    /** The later of the two picks. */
    fun timestamp(): Long = maxOf(first.timestamp ?: 0L, second.timestamp ?: 0L)
}

/** Pairs by value, highest first; equal values: the earlier pair first. */
class MeetRoomCpDataComparator : Comparator<MeetRoomCpData> {
    override fun compare(a: MeetRoomCpData, b: MeetRoomCpData): Int {
        val byValue = b.value().compareTo(a.value())
        return if (byValue != 0) byValue else a.timestamp().compareTo(b.timestamp())
    }
}
