/*
 * Callbacks for taps on a conversation row's avatar or on the row itself.
 */
package com.lormera.message.tencentim.conversation2

interface WDConversationListener {
    fun onClickAvatar(info: WDConversationInfo)
    fun onClickItem(info: WDConversationInfo)
}
