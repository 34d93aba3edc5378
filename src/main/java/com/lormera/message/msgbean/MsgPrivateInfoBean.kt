package com.lormera.message.msgbean

/**
 * Type 4: a tip shown only to this viewer.
 */
data class MsgPrivateInfoBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean() {
    fun isValid(): Boolean = !text.isNullOrEmpty()
}
