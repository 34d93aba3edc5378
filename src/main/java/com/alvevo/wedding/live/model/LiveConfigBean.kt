package com.alvevo.wedding.live.model

/** The host's room config (/xitang/v1/live/config): link and voice prices, seats, rooms live now. */
data class LiveConfigBean(
    val link_price: Long? = null,
    val voice_price: Long? = null,
    val max_seats: Int? = null,
    val live_count: Int? = null
)
