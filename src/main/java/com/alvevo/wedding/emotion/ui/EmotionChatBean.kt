package com.alvevo.wedding.emotion.ui

import com.lormera.message.msgbean.UserOperatorPrivilegeBean

/** An emotion the user sent in room [liveId], shown at once as a chat line ("[operator] [text]"). */
data class EmotionChatBean(
    val liveId: String?,
    val operator: UserOperatorPrivilegeBean,
    val text: String
)
