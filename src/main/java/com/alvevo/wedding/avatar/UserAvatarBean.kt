package com.alvevo.wedding.avatar

import android.text.TextUtils

/** What UserAvatarView draws: the picture, the gender default, live/online/linking/do-not-disturb badges and a frame. */
data class UserAvatarBean(
    val avatar: String?,
    val isMale: Boolean,
    val isLiving: Boolean,
    val liveType: Int,
    val isOnline: Boolean,
    val avatar_frame: String?,
    val isLinking: Boolean? = null,
    val not_disturb: Boolean? = null
) {
    fun hasAvatarFrame(): Boolean = !TextUtils.isEmpty(avatar_frame)
}
