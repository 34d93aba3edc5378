/*
 * Custom message data with a nullable live id and text.
 */
package com.lormera.message.msgbean

data class MsgSelfKickOutBean(
    val live_id: String?,
    val text: String?
) : BaseCustomMsgBean() {
}
