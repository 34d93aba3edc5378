package com.lormera.message.msgbean

/**
 * 消息体
 */
open class SendToUserRequestData(
    val message: Message,
    var userId: MutableList<String>
)
