/*
 * A conversation list entry holding text and always using the system view type.
 */
package com.lormera.message.model

data class ConversationSystemInfo(val text: String): BaseConversationInfo(BaseConversationInfo.VIEW_TYPE_SYSTEM)
