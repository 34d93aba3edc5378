package com.lormera.message.msgbean

/**
 * 直播间删除某条消息通知
 */
data class MsgGroupChatDeleteBean(
    val live_id: String?,//直播间ID
    val msg_id: Long?//消息ID
) : BaseCustomMsgBean()
