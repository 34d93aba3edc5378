/*
 * Parcelable user feed item extending CYFeedBean; onlineStatus is a raw integer compared against
 * OnlineStatus ordinals, so reordering that enum changes its meaning.
 */
package com.lormera.live.bean

import android.os.Parcel
import android.os.Parcelable

import com.lormera.user.bean.CYFeedUserInfoBean
import com.lormera.user.bean.CYUserInfoBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserFeedBean(

    val relateId: String? = null,// 小视频id
    val onlineStatus: Int? = null,
    val showAmount: Boolean? = null,
    val amount: String? = null,
    val cover: String? = null,
    val displayRatio: Double? = null,
    val userInfo: CYUserInfoBean? = null,
    val feedUserInfo: CYFeedUserInfoBean? = null,
    val colorRingVideo: String? = ""
) : CYFeedBean(), Parcelable {

    /**
     * True only for JUST_ALIVE's ordinal, 1; null gives false.
     */
    fun isJustOnline(): Boolean =
        onlineStatus != null && onlineStatus == OnlineStatus.JUST_ALIVE.ordinal

    /**
     * Ordinals 2 (ONLINE) and 3 (JUST_OFFLINE) both count as online; && binds before ||.
     */
    fun isOnline(): Boolean = onlineStatus != null && onlineStatus == OnlineStatus.ONLINE.ordinal
            || onlineStatus != null && onlineStatus == OnlineStatus.JUST_OFFLINE.ordinal

}
