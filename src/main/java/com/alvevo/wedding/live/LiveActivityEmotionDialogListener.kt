/*
 * Always reports the link as active and ignores link-dialog requests.
 */
package com.alvevo.wedding.live

import com.alvevo.wedding.emotion.EmotionDialogListener

class LiveActivityEmotionDialogListener : EmotionDialogListener {
    override fun isLinked(): Boolean = true

    override fun showLinkDialog() = Unit
}
