package com.lormera.message.msgbean

import com.alvevo.wedding.notice.TextElementBean

/**
 * 免费连麦消息
 */
data class MsgGroupFreeMicBean(
    val live_id: String?,//直播间ID
    val text: String?,//内容
    val free_mic: String?,
    val text_element: List<TextElementBean>?//组拼文案
) :
    BaseCustomMsgBean()
