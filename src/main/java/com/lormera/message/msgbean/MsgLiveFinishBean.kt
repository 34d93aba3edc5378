package com.lormera.message.msgbean

/**
 * Type 2: the live ended.
 */
data class MsgLiveFinishBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean() {
    fun isValid(): Boolean = !live_id.isNullOrEmpty()
}
