package com.lormera.message.tencentim.conversation2

interface MessageUnreadListener {
    /**
     * total is the combined unread count, passed as a Long.
     */
    fun updateUnread(total: Long)
}
