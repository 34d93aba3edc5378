package com.alvevo.wedding.proom.live

/** Told when the angel room's crown countdown ends. */
interface ProomLiveAngleListener {
    fun onTimeEnd()
}
