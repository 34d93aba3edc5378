package com.alvevo.wedding.watch

/** Told when the privilege entrance effect on screen is done and the next one may load. */
interface PrivilegeLoadNextListener {
    fun onLoadNext()
}
