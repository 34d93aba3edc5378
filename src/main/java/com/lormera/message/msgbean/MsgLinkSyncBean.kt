package com.lormera.message.msgbean

import com.alvevo.wedding.live.model.LinkSeat

/**
 * Type 207: the seats of a room as they stand now.
 */
data class MsgLinkSyncBean(
    val live_id: String?,
    val live_type: Int?,
    val seats: List<LinkSeat>?,
    val applied_count: Int?
) : BaseCustomMsgBean()
