package com.alvevo.wedding.baseui

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops a click coming within [interval] ms of the last one it passed on.
 */
abstract class NoDoubleClickListener @JvmOverloads constructor(private val interval: Long = 1000L) :
    View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View?)
}
