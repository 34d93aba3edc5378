package com.lormera.message.tencentim.conversation2

/**
 * Result callback that delivers fetched conversations as one list.
 */
interface ConversationGetListener {
    fun onGetConversation(infos: List<WDConversationInfo>)
}
