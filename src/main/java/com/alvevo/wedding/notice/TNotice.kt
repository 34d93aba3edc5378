package com.alvevo.wedding.notice

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A notice shown at the top of a screen's overlay for [SHOW_MILLIS] ms: the notice's text runs
 * joined in one line.
 */
class TNotice private constructor(private val parent: ViewGroup, private val view: TextView) {

    private val handler = Handler(Looper.getMainLooper())
    private val hide = Runnable { release() }

    fun show() {
        if (view.parent != null) return
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        handler.postDelayed(hide, SHOW_MILLIS)
    }

    /** Takes the notice off the screen (when it times out, a newer one replaces it, or the screen goes). */
    fun release() {
        handler.removeCallbacks(hide)
        parent.removeView(view)
    }

    companion object {
        private const val SHOW_MILLIS = 5000L

        fun create(activity: Activity, parent: ViewGroup, bean: MsgNotificationBean): TNotice {
            val text = TextView(activity)
            text.text = bean.content?.joinToString("") { it.text } ?: ""
            text.setTextColor(Color.WHITE)
            text.setBackgroundColor(Color.parseColor("#CC333333"))
            val pad = (12 * activity.resources.displayMetrics.density).toInt()
            text.setPadding(pad, pad, pad, pad)
            return TNotice(parent, text)
        }
    }
}
