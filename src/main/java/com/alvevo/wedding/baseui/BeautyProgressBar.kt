package com.alvevo.wedding.baseui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal bar showing a progress fraction (0..1): the track, the filled part and a round
 * thumb at its end. When touch is enabled, dragging along the bar sets the progress.
 */
class BeautyProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33000000") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5C8A") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var progress = 0f
    private var touchEnabled = true
    private var thumbVisible = true
    private var animator: ValueAnimator? = null

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setThumbVisible(visible: Boolean) {
        thumbVisible = visible
        invalidate()
    }

    /** [fraction] is clamped to 0..1; [animate] moves there over 200 ms instead of at once. */
    fun setProgress(fraction: Float, animate: Boolean) {
        val target = fraction.coerceIn(0f, 1f)
        animator?.cancel()
        if (!animate) {
            progress = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).setDuration(200).apply {
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        val trackTop = height / 2f - height / 6f
        val trackBottom = height / 2f + height / 6f
        val end = radius + (width - 2 * radius) * progress
        canvas.drawRoundRect(radius, trackTop, width - radius, trackBottom, radius, radius, trackPaint)
        canvas.drawRoundRect(radius, trackTop, end, trackBottom, radius, radius, fillPaint)
        if (thumbVisible) canvas.drawCircle(end, height / 2f, radius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        val radius = height / 2f
        setProgress((event.x - radius) / (width - 2 * radius).coerceAtLeast(1f), false)
        if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
