package com.alvevo.wedding.meetroom.live.model

/**
 * The pairs view of the game's STEP_3: the pairs, the seats left single and the distance text.
 */
class MeetRoomGameData(
    val cpList: MutableList<MeetRoomCpData>,
    val normalList: MutableList<MeetRoomLinkViewData>,
    var distanceDesc: String?
) {
    /** Pairs whose seats no longer pick each other are dissolved; their holders go back to the single list. */
    fun refresh() {
        val broken = cpList.filter { it.first.cpId != it.second.seatId || it.second.cpId != it.first.seatId }
        cpList.removeAll(broken)
        broken.forEach { cp -> listOf(cp.first, cp.second).filter { it.linkSeat != null }.forEach { normalList.add(it) } }
    }
}
