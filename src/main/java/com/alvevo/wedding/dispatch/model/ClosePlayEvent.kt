package com.alvevo.wedding.dispatch.model

/**
 * Posted on EventBus before a room or call starts playing: every other playing screen (whose
 * kind is not [playType], a PlayEventType ordinal) closes its playback.
 */
class ClosePlayEvent(val playType: Int)
