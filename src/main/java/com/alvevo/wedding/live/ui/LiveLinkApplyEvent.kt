package com.alvevo.wedding.live.ui

/** Posted on the event bus when a seat apply was answered; the host screens lower their pending count. */
class LiveLinkApplyEvent
