package com.lormera.message.msgbean

/**
 * A viewer applied for a seat.
 */
data class MsgLinkApplyBean(
    val live_id: String?,
    val ticket_id: String?,
    val seat_id: Int?,
    val applied_count: Int?,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?
) : BaseCustomMsgBean()
