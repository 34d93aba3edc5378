package com.alvevo.wedding.message.linksayhi.model

/** One video-greeting session: running while the calls go out, the last invite, how many were dialled. */
class LinkSayhiModel {
    var isRunning: Boolean = false
    var inviteId: String? = null
    var sayhiCount: Int = 0
}
