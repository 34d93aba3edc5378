package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 静音消息
 */
data class MsgGroupSilenceBean(
    val live_id: String?,//直播间ID
    val text: String?,//提示文案
    val text_element: List<TextElementBean>?,//组拼文案
    val msg_id: Long?//消息ID
) :
    BaseCustomMsgBean()
