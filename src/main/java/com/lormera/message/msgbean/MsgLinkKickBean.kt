package com.lormera.message.msgbean

/**
 * Type 209: the host took the viewer off the seat.
 */
data class MsgLinkKickBean(
    val live_id: String?,
    val live_type: Int?,
    val text: String?
) : BaseCustomMsgBean()
