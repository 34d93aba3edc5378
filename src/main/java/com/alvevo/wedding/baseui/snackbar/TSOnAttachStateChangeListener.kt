package com.alvevo.wedding.baseui.snackbar

import android.view.View

/** A banner view's attach/detach, and an upward swipe that dismisses it. */
interface TSOnAttachStateChangeListener {
    fun onViewAttachedToWindow(v: View)
    fun onViewDetachedFromWindow(v: View)
    fun onSwipeUp()
}
