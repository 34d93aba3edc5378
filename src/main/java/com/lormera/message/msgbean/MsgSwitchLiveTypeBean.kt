/*
 * Carries a live room's new live_type, who changed it, and display text.
 */
package com.lormera.message.msgbean

data class MsgSwitchLiveTypeBean(
    val live_id: String?,
    val live_type: Int,
    val operate_by: UserOperatorPrivilegeBean?,
    val text: String?
): BaseCustomMsgBean()
