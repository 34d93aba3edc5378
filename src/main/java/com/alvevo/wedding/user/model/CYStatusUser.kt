/*
 * Parcelable user record that adds intimacy and a nullable online status to the inherited user
 * fields, and can check its online state, match the logged-in uid, or become an operator bean.
 */
package com.alvevo.wedding.user.model

import android.os.Parcelable
import com.lormera.live.bean.OnlineStatus
import com.lormera.message.msgbean.UserOperatorBean
import com.bralefen.utils.UserUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CYStatusUser(
    var intimacy: Int = 0,
    var onlineStatus: Int? = null
): UserInfoBean(), Parcelable {
    fun isOnline(): Boolean {
        // A null status never equals the ordinal, so it counts as offline.
        return onlineStatus == OnlineStatus.ONLINE.ordinal
    }

    fun isSelf(): Boolean {
        return UserUtils.getUid() == this.uid
    }
    fun toOperatorBean(): UserOperatorBean {
        return UserOperatorBean(
            uid, nickname, avatar, gender,
            null,
            "",
            "",
            false,
            0, false, false, false,
            onlineStatus,
            null
        )
    }
}
