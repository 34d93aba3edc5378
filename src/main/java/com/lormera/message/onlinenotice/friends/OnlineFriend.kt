/*
 * Groups online friend beans with a separate count and a show flag.
 */
package com.lormera.message.onlinenotice.friends

import androidx.annotation.Keep

@Keep
data class OnlineFriend (
    val uidList: List<OnlineNoticyFriendBean>,
    val uidCount: Int,
    val show: Boolean
)
