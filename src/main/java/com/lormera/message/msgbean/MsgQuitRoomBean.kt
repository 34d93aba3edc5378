package com.lormera.message.msgbean

/**
 * A user left the room.
 */
data class MsgQuitRoomBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
