package com.lormera.message.tencentim.conversation2

/**
 * 会话列表变更通知
 */
interface ConversationChangeListener {
    /**
     * New conversations arrive as a batch, but deletions are reported one at a time.
     */
    fun onNewConversation(infos: List<WDConversationInfo>)

    fun deleteConversation(conversation: WDConversationInfo)
}
