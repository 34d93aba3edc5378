package com.alvevo.wedding.watch.bean

/** Posted when the viewer joined a host's single group; shown as a chat row. */
data class SingleHoodJoinBean(
    val uid: String?,
    val live_id: String?,
    val matchmaker: String?,
    var joined: Boolean
)
