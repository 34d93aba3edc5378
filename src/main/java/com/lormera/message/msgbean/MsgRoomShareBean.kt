package com.lormera.message.msgbean

/**
 * Type 71: a user shared the room.
 */
data class MsgRoomShareBean(
    val live_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
