package com.lormera.message.msgbean

/**
 * Type 23: the viewer was kicked out of the room.
 */
data class MsgKickRoomBean(
    val live_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
