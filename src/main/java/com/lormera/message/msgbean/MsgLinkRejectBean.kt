package com.lormera.message.msgbean

/**
 * Type 221: the host rejected the link apply.
 */
data class MsgLinkRejectBean(
    val live_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
