/*
 * One online friend: uid and timestamp are fixed, while profile fields and the accost flag stay
 * mutable.
 */
package com.lormera.message.onlinenotice.friends

import androidx.annotation.Keep

@Keep
data class OnlineNoticyFriendBean (
    val uid: String,
    var nickname: String,
    var avatar: String,
    val timestamp: Long,
    var intimacy: Int,
    var isAccost: Boolean
)
