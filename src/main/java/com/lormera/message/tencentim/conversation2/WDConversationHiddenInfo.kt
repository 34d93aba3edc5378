package com.lormera.message.tencentim.conversation2

/**
 * The "hidden" part of a message's cloudCustomData: the peer asks to hide the conversation.
 */
data class WDConversationHiddenInfo(
    var hideConversation: Boolean? = null
)
