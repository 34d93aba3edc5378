/*
 * Holds an invite-chat result's title, content and uri.
 */
package com.lormera.message.msgbean

data class MsgInviteChatResultBean(
        val title: String?,
        val content: String?,
        val uri: String?
) : BaseCustomMsgBean()
