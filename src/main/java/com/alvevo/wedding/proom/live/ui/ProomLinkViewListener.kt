package com.alvevo.wedding.proom.live.ui

/** Taps on a multi room seat (ProomLinkView), by seat id. */
interface ProomLinkViewListener {
    fun onMicStateChanged(seatId: Int)
    fun onCameraStateChanged(seatId: Int)
    fun onSeatClicked(seatId: Int)
    fun onSeatInvited(seatId: Int)
    fun onSeatKicked(seatId: Int)
    fun onSeatLocked(seatId: Int)
}
