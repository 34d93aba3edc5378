package com.alvevo.wedding.party.model

/**
 * A party group chat row of the conversation list; only its type is used (WDConversationAdapterListener.onDeleteGroup).
 */
class ChatGroupInfoBean
