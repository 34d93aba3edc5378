package com.lormera.message.msgbean

/**
 * Type 6: the host of a meet room set its notice.
 */
data class MsgMeetNoticeBean(
    val live_id: String?,
    val notice: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?
) : BaseCustomMsgBean()
