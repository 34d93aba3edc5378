package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView

/** A meet-room seat's video: the stream of the guest on the seat plays in videoContainer. */
class MeetRoomLinkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val videoContainer = TXCloudVideoView(context)

    init {
        addView(videoContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The seat is free again: nothing plays. */
    fun reset() {
        videoContainer.removeAllViews()
    }
}
