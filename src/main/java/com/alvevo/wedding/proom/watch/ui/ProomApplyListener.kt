package com.alvevo.wedding.proom.watch.ui

/** The apply dialog's choice: a seat (null: any) and voice or video. */
interface ProomApplyListener {
    fun onApply(seatIndex: Int?, isVoice: Boolean)
}
