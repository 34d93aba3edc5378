package com.alvevo.wedding.proom.live.model

/** Whether the angel room's guest has been crowned. */
data class CrownStatusBean(val crowned: Boolean) {
    fun isCrowned(): Boolean = crowned
}
