package com.lormera.message.msgbean

/**
 * Type 34: a user went on a seat.
 */
data class MsgLinkSuccessBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
