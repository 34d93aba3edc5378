package com.alvevo.wedding.party

import java.util.HashMap

object RedPacketCache {
    private val statuses = HashMap<String, Int>()

    /**
     * Returns null for a missing packet id or one with no recorded status.
     */
    fun getStatus(packetId: String?): Int? {
        return statuses[packetId ?: return null]
    }
}
