package com.alvevo.wedding.singlegroup.model

/**
 * The reply of a multi-seat invite (LinkMultiInviteRequest, ProomLinkMultiInviteRequest). The
 * callers read nothing of it beyond its arrival.
 */
class InviteFailedBean
