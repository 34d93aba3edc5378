package com.lormera.message.msgbean

/**
 * Type 33: a user greeted the room.
 */
data class MsgSayHelloBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?,
    val receiver: UserOperatorPrivilegeBean? = null
) : BaseCustomMsgBean()
