package com.lormera.message.tencentim.conversation2

/**
 * Called with a list of conversations whenever unread conversations change.
 */
interface ConversationUnreadListener {
    fun onUnreadConversationChange(infos: List<WDConversationInfo>)
}
