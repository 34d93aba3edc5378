package com.alvevo.wedding.watch.popup

import android.view.View

/** What the watch screen lets its bubbles do: whether each may show now, and where the gift bubble points. */
interface WatchBubbleListener {
    fun canShowLinkBubble(): Boolean

    fun canShowGiftBubble(): Boolean

    fun bubbleAnchorView(): View?
}
