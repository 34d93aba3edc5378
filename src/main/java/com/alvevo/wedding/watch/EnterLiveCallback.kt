package com.alvevo.wedding.watch

/** Told whether entering a room (its info fetched, password and type checks passed) succeeded. */
interface EnterLiveCallback {
    fun onResult(success: Boolean)
}
