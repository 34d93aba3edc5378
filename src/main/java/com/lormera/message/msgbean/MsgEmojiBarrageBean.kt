package com.lormera.message.msgbean

/**
 * An emoji barrage a user sent in a room.
 */
data class MsgEmojiBarrageBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?
) : BaseCustomMsgBean()
