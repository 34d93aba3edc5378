package com.alvevo.wedding.mission

/** The room's side of the gift mission: whether the viewer sits on a seat (then no mission shows). */
interface LiveGiftMissionListener {
    fun isLinked(): Boolean
}
