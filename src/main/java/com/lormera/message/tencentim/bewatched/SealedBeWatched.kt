/*
 * A sealed model for rows of the watched-by list, whose one row kind carries display and count
 * fields.
 */
package com.lormera.message.tencentim.bewatched

sealed class SealedBeWatched {

    data class BeWatchedItemBean(
        val avatar: String?,
        val nickname: String?,
        val uid: String,
        val onlineStatus: Int,
        val watchTime: Long,   // seconds
        val frequency: Int
    ) : SealedBeWatched()

}
