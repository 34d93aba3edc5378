package com.alvevo.wedding.live.ui

/** How a link seat view is set up: whether the host looks at it, its seat position, whether the viewer is a VIP. */
data class LinkViewConfig(val isHost: Boolean, val pos: Int, val isVip: Boolean)
