/*
 * Holds a live room's system message as a list of text elements.
 */
package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

data class MsgSystemBean(
    val live_id: String?,
    val text_element: List<TextElementBean>?
): BaseCustomMsgBean()
