package com.lormera.message.msgbean

/**
 * A user left the host's single group.
 */
data class MsgQuitSingleHoodBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
