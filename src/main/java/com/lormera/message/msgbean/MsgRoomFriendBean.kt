package com.lormera.message.msgbean

/**
 * Type 32: two users became friends in a room.
 */
data class MsgRoomFriendBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
