package com.alvevo.wedding.emotion

/**
 * What the emotion panel asks of its room: emotions are sent by users on a seat; anyone else is
 * offered to apply for one (showLinkDialog). Without a room (1v1 calls) every emotion may be sent.
 */
interface EmotionDialogListener {
    fun isLinked(): Boolean = true

    fun showLinkDialog() {}
}
