package com.alvevo.wedding.watch.model

/** Hears each new count of free link cards FreeCardService fetches. */
interface FreeCardListener {
    fun onFreeCardCountChanged(count: Int)
}
