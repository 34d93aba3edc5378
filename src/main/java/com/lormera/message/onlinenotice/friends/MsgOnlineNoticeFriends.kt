/*
 * Builds a friend list from a custom message's data string, each entry holding a uid, an online
 * timestamp and an accost flag.
 */
package com.lormera.message.onlinenotice.friends

import android.text.TextUtils
import androidx.annotation.Keep
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.bralefen.utils.JSONUtils

@Keep
data class MsgOnlineNoticeFriends(
    val uidList: List<FriendsItem>
) {
    data class FriendsItem(
        val uid: String,
        val onlineAt: Long,
        var isAccost: Boolean = true
    )

    companion object {
        fun parseFromBaseMsgBean(baseCustomMsgBean: BaseCustomMsgBean): MsgOnlineNoticeFriends? {
            // Returns null for empty or null data, so the JSON parser is never called.
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }
            return JSONUtils.fromJson(MsgOnlineNoticeFriends::class.java, baseCustomMsgBean.data)
        }
    }
}
