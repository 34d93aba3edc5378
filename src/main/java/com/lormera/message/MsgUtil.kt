package com.lormera.message

import com.lormera.message.model.MessageInfo
import com.lormera.message.msgbean.MsgIMBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Maps an SDK message to MessageInfo; types are 501 text, 502 image, 503 sound, 404 other.
 */
fun parseMessageInfo(timMessage: V2TIMMessage): MessageInfo {
    val message = MessageInfo()
    val elemType = timMessage.elemType

    message.id = timMessage.msgID
    message.msgTime = timMessage.timestamp
    message.timMessage = timMessage
    message.isSelf = timMessage.isSelf
    message.status = timMessage.status
    when (elemType) {
        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
            message.type = 501
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
            message.type = 502
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
            // Custom elements get their type from parseCustomData, which may also set imBean.
            parseCustomData(message, timMessage)
        }
        V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
            message.type = 503
        }
        else -> {
            message.type = 404
        }
    }
    // imBean is never null past here, so cloud data can be copied in.
    if (message.imBean == null) {
        message.imBean = MsgIMBean()
    }
    // Copied only when cloud data parses; sender is stored as operate_by.
    parseCloudCustomData(timMessage.cloudCustomData)?.let {
        message.imBean?.income = it.income
        message.imBean?.tips = it.tips
        message.imBean?.operate_by = it.sender
        message.imBean?.receiver = it.receiver
        message.imBean?.hidden = it.hidden
    }
    return message
}
