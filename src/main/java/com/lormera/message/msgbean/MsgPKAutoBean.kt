package com.lormera.message.msgbean

import com.alvevo.wedding.live.model.PKInfoBean

/**
 * A PK matched automatically.
 */
data class MsgPKAutoBean(
    val live_id: String?,
    val pk_info: PKInfoBean?
) : BaseCustomMsgBean()
