/*
 * Holds a kick-out notice with text, rich-text elements and a message id, all nullable.
 */
package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgKickOutBean(
        val live_id: String?,
        val text: String?,
        val text_element: List<TextElementBean>?,
        val msg_id: Long?
) : BaseCustomMsgBean()
