package com.alvevo.wedding.watch

/** A viewer's link (mic) state: idle, applied, accepted (joining the stream), connected. */
enum class LinkWatchStatus {
    IDLE,
    APPLY,
    ACCEPT,
    CONNECT
}
