/*
 * Custom message with a live id, plain text and optional text elements.
 */
package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgSelfSilenceBean(
    val live_id: String?,
    val text: String?,
    val text_element: List<TextElementBean>?
) : BaseCustomMsgBean() {
}
