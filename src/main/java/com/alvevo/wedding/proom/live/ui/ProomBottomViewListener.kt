package com.alvevo.wedding.proom.live.ui

/**
 * Buttons of a multi room's bottom bar. The host (input) and viewer (message, link) screens each handle their own set.
 */
interface ProomBottomViewListener {
    fun onClickInput() {}
    fun onClickMessage() {}
    fun onClickShare()
    fun onClickGift()
    fun onClickEmotion()
    fun onClickIm()
    fun onClickMore()
    fun onClickLink()
}
