package com.alvevo.wedding.live.popup

/** Who applies for a seat, as the host's apply bubble shows them. */
data class LiveApplyBubbleData(
    val name: String?,
    val avatar: String?,
    val avatarFrame: String?,
    val male: Boolean
)
