package com.alvevo.wedding.live.model

/** The host's automatic link invites; the room holds one but asks nothing of it. */
class LinkAutoInviteService
