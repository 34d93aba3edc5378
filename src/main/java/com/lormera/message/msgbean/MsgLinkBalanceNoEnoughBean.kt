package com.lormera.message.msgbean

/**
 * Type 35: the linked viewer's balance will not last.
 */
data class MsgLinkBalanceNoEnoughBean(
    val live_id: String?,
    val operate_by: UserOperatorPrivilegeBean?,
    val receiver: UserOperatorBean?,
    val text: String?
) : BaseCustomMsgBean()
