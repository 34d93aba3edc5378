package com.alvevo.wedding.live.ui

import com.alvevo.wedding.live.model.PKUserBean

/** Taps on the PK strip of a room a viewer watches: the PK list, or one side's host. */
interface WatchPkListener {
    fun onPkListClick()

    fun onPkUserClick(pkUser: PKUserBean)
}
