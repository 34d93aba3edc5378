package com.alvevo.wedding.meetroom.live.ui

/** The pairing result has finished showing. */
interface MeetSuccessResultListener {
    fun onAnimEnd()
}
