package com.lormera.message.msgbean

/**
 * A viewer withdrew a link apply.
 */
data class MsgLinkUserCancelBean(
    val live_id: String?,
    val applied_count: Int?,
    val operate_by: UserOperatorPrivilegeBean?
) : BaseCustomMsgBean()
