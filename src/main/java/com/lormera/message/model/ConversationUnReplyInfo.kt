/*
 * Conversation info holding one string, built with base value 2.
 */
package com.lormera.message.model

data class ConversationUnReplyInfo constructor(
        val int: String
) : BaseConversationInfo(2)
