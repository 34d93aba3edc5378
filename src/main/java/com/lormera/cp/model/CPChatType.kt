package com.lormera.cp.model

/**
 * Both is its own code 8, not Voice plus Video (2 + 4 = 6).
 */
enum class CPChatType(val value: Int) {
    /**语音陪聊*/
    Voice(2),

    /**视频陪聊*/
    Video(4),

    /**不限（语音+视频）*/
    Both(8)
}
