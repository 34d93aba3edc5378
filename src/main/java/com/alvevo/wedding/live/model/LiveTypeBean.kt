package com.alvevo.wedding.live.model

/**
 * Room types as the server sends them in live_type. The order keeps ordinal equal to value, since
 * some callers compare a live_type with the ordinal.
 */
enum class LiveTypeBean(val value: Int) {
    LIVE_TYPE_UNSPECIFIED(0),
    LIVE_TYPE_NORMAL(1),
    LIVE_TYPE_EXCLUSIVE(2),
    LIVE_TYPE_EXCLUSIVE_VOICE(3),
    LIVE_TYPE_MULTIPLE(4),
    LIVE_TYPE_MULTIPLE_ANGEL(5),
    LIVE_TYPE_MEET(6),
    LIVE_TYPE_ENCRYPT_MULTIPLE(7),
    LIVE_TYPE_GROUP(8)
}
