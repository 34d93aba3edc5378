package com.alvevo.wedding.meetroom.live.ui

/** Buttons of the meet room host's bottom bar. */
interface MeetroomBottomViewListener {
    fun onShareClick()
    fun onApplyClick()
    fun onGiftClick()
    fun onEmotionClick()
    fun onImClick()
    fun onMessageClick()
    fun onClickVoice()
}
