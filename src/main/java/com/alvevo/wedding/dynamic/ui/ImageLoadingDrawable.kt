package com.alvevo.wedding.dynamic.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Fresco progress-bar image: a ring of the given radius whose arc follows the load level
 * (0..10000), with the percentage in its middle when showText is set. Gone once loaded.
 */
class ImageLoadingDrawable : Drawable() {
    private var radius = 0
    private var strokeWidth = 0
    private var showText = false
    private var textSize = 0
    private var textColor = Color.WHITE
    private var ringAlpha = 255
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()

    fun setRadius(radius: Int) = apply { this.radius = radius }
    fun setStrokeWidth(width: Int) = apply { this.strokeWidth = width }
    fun setShowText(show: Boolean) = apply { this.showText = show }
    fun setTextSize(size: Int) = apply { this.textSize = size }
    fun setTextColor(color: Int) = apply { this.textColor = color }

    fun build(): Drawable {
        ringPaint.strokeWidth = strokeWidth.toFloat()
        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor
        return this
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        if (level <= 0 || level >= 10000) return
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        ringPaint.color = 0x55FFFFFF
        ringPaint.alpha = 0x55 * ringAlpha / 255
        canvas.drawArc(oval, 0f, 360f, false, ringPaint)
        ringPaint.color = Color.WHITE
        ringPaint.alpha = ringAlpha
        canvas.drawArc(oval, -90f, 360f * level / 10000, false, ringPaint)
        if (showText) {
            canvas.drawText("${level / 100}%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        ringAlpha = alpha
        ringPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        ringPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
