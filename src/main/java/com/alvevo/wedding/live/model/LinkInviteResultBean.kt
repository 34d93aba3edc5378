package com.alvevo.wedding.live.model

/** The answer to a seat invite: the invite's ticket. */
data class LinkInviteResultBean(val ticket_id: String?)
