package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.banyutj.tj.R

/**
 * A banner dropped in at the top of a screen (SnackBarActivity's overlay) for [duration] ms: kind 1
 * an IM message ([TSnackbarIMView]), kind 2 a toast ([TSnackbarToastView]), else the full banner
 * ([TSnackbarView]). It leaves after its time, on [dismiss], or when swiped up.
 */
class TSnackbar private constructor(
    private val parent: ViewGroup,
    val view: TSnackbarBaseView,
    private val duration: Int
) {

    /** Told when the banner has come in and when it has gone (event: why it went). */
    open class Callback {
        open fun onShown(snackbar: TSnackbar) {}
        open fun onDismissed(snackbar: TSnackbar, event: Int) {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { dismiss(DISMISS_EVENT_TIMEOUT) }
    private var callback: Callback? = null
    private var shown = false

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setContentClickListener(listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    fun setOkListener(listener: View.OnClickListener?) = view.setOkListener(listener)

    fun setCancelListener(listener: View.OnClickListener?) = view.setCancelListener(listener)

    fun isShown(): Boolean = shown

    fun show() {
        if (shown) return
        shown = true
        view.setAttachStateListener(object : TSOnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {}
            override fun onSwipeUp() = dismiss(DISMISS_EVENT_SWIPE)
        })
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        parent.addView(view, lp)
        view.animateIn(0, ANIMATION_DURATION)
        callback?.onShown(this)
        handler.postDelayed(timeout, duration.toLong())
    }

    fun dismiss() = dismiss(DISMISS_EVENT_MANUAL)

    private fun dismiss(event: Int) {
        if (!shown) return
        shown = false
        handler.removeCallbacks(timeout)
        view.animateOut(0, ANIMATION_DURATION)
        parent.removeView(view)
        callback?.onDismissed(this, event)
    }

    companion object {
        const val DISMISS_EVENT_SWIPE = 0
        const val DISMISS_EVENT_TIMEOUT = 2
        const val DISMISS_EVENT_MANUAL = 3
        private const val ANIMATION_DURATION = 250

        @JvmStatic
        fun make(context: Context, parent: ViewGroup, duration: Int, kind: Int): TSnackbar {
            val layout = when (kind) {
                1 -> R.layout.tsnackbar_im
                2 -> R.layout.tsnackbar_toast
                else -> R.layout.tsnackbar_normal
            }
            val view = LayoutInflater.from(context).inflate(layout, parent, false) as TSnackbarBaseView
            return TSnackbar(parent, view, duration)
        }
    }
}
