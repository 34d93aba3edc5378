/*
 * Reports the link as always established and ignores requests to show the link dialog.
 */
package com.lormera.cp

import com.alvevo.wedding.emotion.EmotionDialogListener

class CPActivityEmotionDialogListener : EmotionDialogListener {
    override fun isLinked(): Boolean {
        return true
    }

    override fun showLinkDialog() {
    }
}
