package com.lormera.cp

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Frame layout that never intercepts touches, so events pass to its children.
 */
class MinimizeFloatView(context: Context) : FrameLayout(context) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
