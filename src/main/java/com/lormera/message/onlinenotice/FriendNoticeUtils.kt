package com.lormera.message.onlinenotice

import com.lormera.message.onlinenotice.friends.OnlineFriend
import com.lormera.message.onlinenotice.friends.OnlineNoticyFriendBean
import com.lormera.user.other.ProfileOtherResponse

/**
 * The "intimate friends online" notice: the friends reported online, whether the notice shows
 * (server switch) and how long an online report stays valid (ttl, seconds). The H5 page reads
 * them through transmitToH5; a friend greeted there is marked accosted.
 */
object FriendNoticeUtils {
    private var showOnlineNotifyFriend = false
    private var intimacyFriendsOnlineTtl = 0
    private val friends = LinkedHashMap<String, OnlineNoticyFriendBean>()

    fun setShowOnlineNotifyFriend(show: Boolean) {
        showOnlineNotifyFriend = show
    }

    fun setIntimacyFriendsOnlineTtl(ttl: Int) {
        intimacyFriendsOnlineTtl = ttl
    }

    /** A listed friend takes the nickname, avatar and intimacy of a freshly loaded profile. */
    fun upgradeFriendsItemDetailInfo(profile: ProfileOtherResponse) {
        friends[profile.baseInfo.uid]?.let {
            it.nickname = profile.baseInfo.nickname ?: it.nickname
            it.avatar = profile.baseInfo.avatar ?: it.avatar
            it.intimacy = profile.intimacyVal
        }
    }

    /** The friends whose online report is younger than the ttl; shown only when the switch is on and any remain. */
    fun transmitToH5(): OnlineFriend {
        val now = System.currentTimeMillis() / 1000
        friends.values.removeAll { now - it.timestamp > intimacyFriendsOnlineTtl }
        val list = friends.values.toList()
        return OnlineFriend(list, list.size, showOnlineNotifyFriend && list.isNotEmpty())
    }

    fun setUserHasAccost(uid: String) {
        friends[uid]?.isAccost = true
    }
}
