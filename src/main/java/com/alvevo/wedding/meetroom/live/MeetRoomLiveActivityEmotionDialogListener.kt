/*
 * Emotion dialog listener that always reports linked and shows no link dialog.
 */
package com.alvevo.wedding.meetroom.live

import com.alvevo.wedding.emotion.EmotionDialogListener

class MeetRoomLiveActivityEmotionDialogListener internal constructor() : EmotionDialogListener {
    override fun isLinked(): Boolean = true

    override fun showLinkDialog() {
    }
}
