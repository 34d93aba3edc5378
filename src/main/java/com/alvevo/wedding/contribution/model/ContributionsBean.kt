package com.alvevo.wedding.contribution.model

/**
 * The contribution ranking of a room's link seats (IM type 38 and the link-contribution request):
 * each linked user's uid with the coins given to that user in this room.
 */
data class ContributionsBean(
    val contributions: Map<String, Long>? = null
) {
    fun of(uid: String?): Long = contributions?.get(uid) ?: 0L
}
