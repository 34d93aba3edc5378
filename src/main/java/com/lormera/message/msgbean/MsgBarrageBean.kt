/*
 * Immutable barrage message for a live id: its text, plus a message id, operator and point that
 * may each be null.
 */
package com.lormera.message.msgbean

data class MsgBarrageBean(
        val live_id: String,
        val text: String,
        val msg_id: Long?,
        val operate_by: UserOperatorPrivilegeBean?,
        val point: BarragePointBean?
) : BaseCustomMsgBean()
