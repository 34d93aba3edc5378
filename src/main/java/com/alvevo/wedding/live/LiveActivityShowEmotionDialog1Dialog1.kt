package com.alvevo.wedding.live

import com.alvevo.wedding.emotion.EmotionDialogListener

/**
 * Always reports a link, so the link dialog is never shown.
 */
class LiveActivityShowEmotionDialog1Dialog1 : EmotionDialogListener {
    override fun isLinked(): Boolean = true

    override fun showLinkDialog() = Unit
}
