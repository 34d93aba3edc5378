package com.alvevo.wedding.notice

/**
 * An in-app notice (posted on the event bus): where it may show ([display], a NotificationDisplay
 * value; NOTICE_DISPLAY_SINGLE only in the live [live_id]) and its rich text [content].
 */
data class MsgNotificationBean(
    val display: Int = NotificationDisplay.NOTICE_DISPLAY_ALL.value,
    val live_id: String? = null,
    val content: List<TextElementBean>? = null
)
