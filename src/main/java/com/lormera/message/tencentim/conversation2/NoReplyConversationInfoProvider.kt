package com.lormera.message.tencentim.conversation2

/**
 * Description: 提供一个 未聊天 类型的伪 conversation 展示在列表
 */
object NoReplyConversationInfoProvider : () -> WDConversationInfo {
    override fun invoke(): WDConversationInfo {
        // Each call returns a new instance, so callers may change it without affecting other
        // lists.
        val noReplyConversationInfo = WDConversationInfo()
        noReplyConversationInfo.conversationViewType = 2
        // 数值足够大，但不能溢出
        noReplyConversationInfo.topWeight = Long.MAX_VALUE - 21
        return noReplyConversationInfo
    }
}
