/*
 * Callbacks through which the conversation adapter asks its host to remove rows.
 */
package com.lormera.message.tencentim.conversation2

import com.alvevo.wedding.party.model.ChatGroupInfoBean

interface WDConversationAdapterListener {
    fun onDeleteInfo(info: WDConversationInfo)
    fun onDeleteGroup(info: ChatGroupInfoBean)
}
