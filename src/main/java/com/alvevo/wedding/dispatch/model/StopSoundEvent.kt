package com.alvevo.wedding.dispatch.model

/** Posted on EventBus when a call starts: the chat stops the voice message it plays. */
class StopSoundEvent
