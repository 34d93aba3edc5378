package com.lormera.message.tencentim.conversation2

interface LoadConversationListener {
    /**
     * nextSeq is where the next load continues, and more tells whether further results remain.
     */
    fun onLoadConversation(nextSeq: Long, more: Boolean, infos: List<WDConversationInfo>)
}
