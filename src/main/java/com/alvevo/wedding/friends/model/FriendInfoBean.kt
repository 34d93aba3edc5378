package com.alvevo.wedding.friends.model

import com.alvevo.wedding.user.model.UserInfoBean
import com.lormera.message.msgbean.UserOperatorBean

/**
 * One member of the follow, fans or friends list. relation_status holds a RelationStatus ordinal,
 * online_status an AccountOnlineStatus ordinal; the last-message fields are filled from the IM
 * conversation by FriendListViewModel.
 */
class FriendInfoBean : UserInfoBean() {
    var online_status: Int? = null
    var isLinking: Boolean? = null
    var not_disturb: Boolean? = null
    var chat_time: Long? = null
    var name_verified: Boolean? = null
    var people_verified: Boolean? = null
    var matchmaker_level: Int? = null
    var relation_status: Int? = null
    var live_id: String? = null
    var live_type: Int = 0
    var unRead: Int = 0
    var lastMessageTime: Long = 0
    var lastMessageType: Int = 0
    var lastMessageContent: String? = null

    /** The member as a chat operator: identity and online state, the rest left at defaults. */
    fun toOperatorBean(): UserOperatorBean =
        UserOperatorBean(uid, nickname, avatar, gender, null, "", "", false, 0, false, false, false, online_status, null)
}
