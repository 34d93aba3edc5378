package com.alvevo.wedding.dispatch.model

/**
 * Posted on the event bus when a web page asks the app to refresh; type says what (3: the user's
 * own page).
 */
class DispatchNotificationEvent(val type: Int)
