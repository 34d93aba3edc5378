package com.lormera.message.msgbean

/**
 * Type 205: a user rejected a link invite.
 */
data class MsgLinkUserRejectBean(
    val live_id: String?,
    val live_type: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
