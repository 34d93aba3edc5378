package com.lormera.message.msgbean

/**
 * The server closed the room.
 */
data class MsgForceCloseBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean()
