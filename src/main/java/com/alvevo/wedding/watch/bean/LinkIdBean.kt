package com.alvevo.wedding.watch.bean

/** The link id the current user holds in a room. */
data class LinkIdBean(val live_id: String?, val link_id: String)
