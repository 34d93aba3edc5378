package com.alvevo.wedding.dispatch.model

/** Posted on EventBus when a gift to [uid] failed for lack of balance: that chat checks its pay message. */
class CheckPayMessageEvent(val uid: String)
