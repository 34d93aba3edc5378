/*
 * Draws a circular progress ring made of a full background circle, a progress arc that starts at
 * the top and runs clockwise, and a dot marking a target value on the ring. Progress and target
 * are both drawn as fractions of maxProgress. Values come from XML attributes with defaults and
 * can be changed later through setters; each setter except setTargetProgress calls postInvalidate
 * to redraw.
 */
package com.lormera.message.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.banyutj.tj.R
import com.bralefen.resources.utils.Resource
import com.alvevo.wedding.R.styleable

import kotlin.math.cos
import kotlin.math.sin

class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val ovalRectF: RectF = RectF()
    /**
     * Kept as a Float so progress / maxProgress is a float division.
     */
    private var maxProgress = 100f
    /**
     * setProgress clamps it to 0..maxProgress; the XML value is not clamped.
     */
    private var progress: Int = 0
    private var targetProgress: Int = 0

    @ColorInt
    private var progressColor = 0

    @ColorInt
    private var bgColor = 0

    /**
     * Colour of the target dot.
     */
    @ColorInt
    private var painColor = 0

    /*空心圆的外圆半径*/
    private var outSideRadius = 0f

    /*空心圆的圆环宽度*/
    private var progressWidth = 0f

    init {
        val array = context.theme.obtainStyledAttributes(attrs, styleable.CircleProgressBar, defStyleAttr, 0)
        // Defaults when attributes are absent: max 100, progress 66, target 10.
        maxProgress = array.getInt(styleable.CircleProgressBar_dm_max_progress, 100).toFloat()
        progress = array.getInt(styleable.CircleProgressBar_dm_progress, 66)
        targetProgress = array.getInt(styleable.CircleProgressBar_dm_target, 10)
        progressColor = array.getColor(styleable.CircleProgressBar_dm_progress_color, getResources().getColor(R.color.color_yellow_FFD080))
        bgColor = array.getColor(styleable.CircleProgressBar_dm_bg_color, getResources().getColor(R.color.color_gray_3F3F3F))
        painColor = array.getColor(styleable.CircleProgressBar_dm_bg_pain, getResources().getColor(R.color.color_red_F95B5B))
        // Defaults: 60 dp outer radius and 2 dp ring width, converted to pixels.
        outSideRadius = array.getDimension(styleable.CircleProgressBar_dm_circle_radius, Resource.dpToPx(60f))
        progressWidth = array.getDimension(styleable.CircleProgressBar_dm_progress_width, Resource.dpToPx(2f))
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both centre coordinates come from the width, so the circle is drawn at (width/2,
        // width/2).
        val halfScreenWidth = width / 2

        /*画一个空心圆作为背景*/paint.color = bgColor
        // The round cap gives rounded arc ends and also makes the later drawPoint dot round.
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressWidth
        paint.isAntiAlias = true
        canvas.drawCircle(halfScreenWidth.toFloat(), halfScreenWidth.toFloat(), outSideRadius, paint)

        /*画一个圆弧来显示进度*/paint.color = progressColor
        // Sets the circle's bounding square. Example: width 200 px and radius 60 give (40, 40,
        // 160, 160).
        ovalRectF[(halfScreenWidth - outSideRadius).toFloat(), (halfScreenWidth - outSideRadius).toFloat(), (halfScreenWidth + outSideRadius).toFloat()] =
            (halfScreenWidth + outSideRadius).toFloat()
        // 270° is the top in screen coordinates. Example: progress 66 of 100 sweeps 237.6°
        // clockwise.
        canvas.drawArc(ovalRectF, 270f, 360f * (progress / maxProgress), false, paint)

        paint.color = painColor
        paint.style = Paint.Style.FILL
        // For drawPoint the stroke width sets the dot's size.
        paint.strokeWidth = Resource.dpToPx(2f)
        // Example: target 10 of 100 gives 36 + 270 = 306°. Because y grows downward, cos and sin
        // place the dot clockwise from the top, on the ring's centre line.
        val angle = 360f * (targetProgress / maxProgress) + 270f
        canvas.drawPoint(
            (halfScreenWidth.toDouble() + outSideRadius * cos(
                Math.toRadians(angle.toDouble()),
            )).toFloat(),
            (halfScreenWidth.toDouble() + outSideRadius * sin(
                Math.toRadians(angle.toDouble()),
            )).toFloat(),
            paint,
        )
    }

    /**
     * Negative values are ignored and values above the max are clamped; with max 100, 150 becomes
     * 100.
     */
    fun setProgress(progressValue: Int) {
        if (progressValue < 0) return
        this.progress = if (progressValue > maxProgress) {
            maxProgress.toInt()
        } else {
            progressValue
        }
        postInvalidate()
    }

    /**
     * Negative or unchanged values return without a redraw; the current progress is not re-clamped
     * against the new max.
     */
    fun setMaxProgress(maxProgress: Int) {
        if (maxProgress >= 0 && this.maxProgress != maxProgress.toFloat()) {
            this.maxProgress = maxProgress.toFloat()
            postInvalidate()
        }
    }

    fun setProgressColor(@ColorInt colorRes: Int) {
        this.progressColor = colorRes
        postInvalidate()
    }

    fun setBgColor(@ColorInt colorRes: Int) {
        this.bgColor = colorRes
        postInvalidate()
    }

    fun setBgPaint(@ColorInt colorRes: Int) {
        this.painColor = colorRes
        postInvalidate()
    }

    /**
     * Takes the radius in dp and stores it in pixels.
     */
    fun setCircle(circle: Float) {
        outSideRadius = Resource.dpToPx(circle)
        postInvalidate()
    }

    /**
     * No redraw is requested, so the new target appears on the next draw.
     */
    fun setTargetProgress(targetProgress: Int) {
        this.targetProgress = targetProgress
    }
}
