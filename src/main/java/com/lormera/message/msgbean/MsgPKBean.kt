package com.lormera.message.msgbean

import com.alvevo.wedding.live.model.PKInfoBean

/**
 * Types 430-432: PK start, progress and stop.
 */
data class MsgPKBean(
    val live_id: String?,
    val pk_info: PKInfoBean?
) : BaseCustomMsgBean()
