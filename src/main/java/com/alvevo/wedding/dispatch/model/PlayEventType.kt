package com.alvevo.wedding.dispatch.model

/** Which kind of playback is about to start; sent as the ordinal in [ClosePlayEvent]. */
enum class PlayEventType {
    TYPE_NORMAL,
    TYPE_MULTI,
    TYPE_MEET,
    TYPE_CP
}
