package com.alvevo.wedding.baseui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets a floating view be dragged by touch (set it as the view's touch listener): on the axes that
 * are enabled, inside its parent (or the rect given) when bounds are limited, snapped to the nearer
 * side edge on release when edge adsorption is on. A touch that does not move is a click.
 */
class MyDragListener(private var callback: OnDragTouchCallback?) : View.OnTouchListener {

    interface OnDragTouchCallback {
        fun onDragTouchDown()
        fun onDragTouchUp()
    }

    private var dragEnabled = true
    private var horizontalEnabled = true
    private var verticalEnabled = true
    private var adsorbEdge = false
    private var boundsLimited = false
    private var topOverflowAllowed = false
    private var bottomOverflowAllowed = false
    private var dragRect: Rect? = null

    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    fun setOnDragTouchCallback(callback: OnDragTouchCallback?) {
        this.callback = callback
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun setHorizontalEnabled(enabled: Boolean) {
        horizontalEnabled = enabled
    }

    fun setVerticalEnabled(enabled: Boolean) {
        verticalEnabled = enabled
    }

    fun setAdsorbEdge(adsorb: Boolean) {
        adsorbEdge = adsorb
    }

    fun setBoundsLimited(limited: Boolean) {
        boundsLimited = limited
    }

    fun setTopOverflowAllowed(allowed: Boolean) {
        topOverflowAllowed = allowed
    }

    fun setBottomOverflowAllowed(allowed: Boolean) {
        bottomOverflowAllowed = allowed
    }

    /** The area (in the parent's coordinates) the view is kept in; the parent's bounds when unset. */
    fun setDragRect(rect: Rect) {
        dragRect = rect
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = view.x
                downY = view.y
                moved = false
                callback?.onDragTouchDown()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!moved && abs(dx) < slop && abs(dy) < slop) return true
                moved = true
                if (!dragEnabled) return true
                if (horizontalEnabled) view.x = clampX(view, downX + dx)
                if (verticalEnabled) view.y = clampY(view, downY + dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moved && dragEnabled && adsorbEdge) {
                    val bounds = bounds(view)
                    val toLeft = view.x + view.width / 2f < bounds.centerX()
                    view.animate().x(if (toLeft) bounds.left.toFloat() else (bounds.right - view.width).toFloat())
                        .setDuration(200).start()
                }
                callback?.onDragTouchUp()
                if (!moved && event.actionMasked == MotionEvent.ACTION_UP) view.performClick()
            }
        }
        return true
    }

    private fun bounds(view: View): Rect {
        dragRect?.let { return it }
        val parent = view.parent as? View ?: return Rect(0, 0, Int.MAX_VALUE, Int.MAX_VALUE)
        return Rect(0, 0, parent.width, parent.height)
    }

    private fun clampX(view: View, x: Float): Float {
        if (!boundsLimited) return x
        val b = bounds(view)
        return x.coerceIn(b.left.toFloat(), maxOf(b.left, b.right - view.width).toFloat())
    }

    private fun clampY(view: View, y: Float): Float {
        if (!boundsLimited) return y
        val b = bounds(view)
        val top = if (topOverflowAllowed) Float.NEGATIVE_INFINITY else b.top.toFloat()
        val bottom = if (bottomOverflowAllowed) Float.POSITIVE_INFINITY else maxOf(b.top, b.bottom - view.height).toFloat()
        return y.coerceIn(top, bottom)
    }
}
