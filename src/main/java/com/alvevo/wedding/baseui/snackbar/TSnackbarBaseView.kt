/*
 * Base for snackbar content views. The constructor inflates the subclass layout into this
 * LinearLayout, and onFinishInflate lets the subclass bind its children and then builds a gesture
 * detector. Touch events feed that detector, and an upward fling is reported through the
 * attach-state listener's onSwipeUp, alongside its attach and detach callbacks; layout changes go
 * to a separate listener. Subclasses supply the layout, view binding, enter and exit animations,
 * and button listeners.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.bralefen.utils.LivingLog

/**
 * 对所有自定义布局的父类声明
 */
abstract class TSnackbarBaseView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var gestureDetector: GestureDetector? = null
    private var minFlingVelocity: Int = 0
    /**
     * Minimum upward travel, in pixels, for a fling to count as a swipe up.
     */
    private val swipeDistance = 40

    init {
        // Because the view is clickable, the framework's onTouchEvent claims ACTION_DOWN, so the
        // rest of the gesture reaches this view and its detector.
        isClickable = true
        // getLayoutId is called from the superclass constructor, before subclass fields are
        // initialised, so overrides must return a constant and not depend on their own state.
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        ViewCompat.setAccessibilityLiveRegion(this, View.ACCESSIBILITY_LIVE_REGION_POLITE)
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private var attachStateListener: TSOnAttachStateChangeListener? = null

    fun setAttachStateListener(listener: TSOnAttachStateChangeListener?) {
        attachStateListener = listener
    }

    private var layoutChangeListener: TSOnLayoutChangeListener? = null
    fun setLayoutChangeListener(onLayoutChangeListener: TSOnLayoutChangeListener?) {
        layoutChangeListener = onLayoutChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (attachStateListener != null) {
            attachStateListener!!.onViewAttachedToWindow(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (attachStateListener != null) {
            attachStateListener!!.onViewDetachedFromWindow(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until this runs, gestureDetector and the subclass views are null, and the safe calls
        // that use them do nothing.
        initViews()
        gestureDetector = GestureDetector(context, object :GestureDetector.OnGestureListener{
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Example: a press at y=300 with a fling ending at y=240 gives 60 > 40 px, so
                // onSwipeUp fires when the horizontal speed exceeds minFlingVelocity; returning
                // false leaves the event unconsumed.
                if (e1.y - e2.y > swipeDistance
                    && Math.abs(velocityX) > minFlingVelocity
                ) {
                    //向上滑动
                    val listener = attachStateListener
                    listener?.onSwipeUp()
                }else if (e2.y - e1.y > swipeDistance) {
                    //向下滑动，不做处理
                    if (Math.abs(velocityX) > minFlingVelocity){
                    }
                }
                return false
            }

            override fun onShowPress(e: MotionEvent) {}

            override fun onSingleTapUp(e: MotionEvent): Boolean { return false }
            override fun onDown(e: MotionEvent): Boolean { return false }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean { return  false }

            override fun onLongPress(e: MotionEvent) {}
        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Reported only when the bounds actually changed, with the new edges given relative to the
        // parent.
        if (changed && layoutChangeListener != null) {
            layoutChangeListener!!.onLayoutChange(this, l, t, r, b)
        }
    }

    private var downY = 0f
    private var upY = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //让手势交给手势监听器gestureDetector 处理
        gestureDetector?.onTouchEvent(event)
        //当手指按下的时候
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            downY = event.y
            LivingLog.d("kkkkkkk", "---onTouchEvent---y1:" + downY)
        }
        //当手指松开的时候
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            upY = event.y
            LivingLog.d("kkkkkkk", "---onTouchEvent---y2:" + upY)
            //移动不少于6个像素视为滑动，消费该事件
            if (Math.abs(downY - upY) >= 6) { return true }
        }
        // An ACTION_UP at least 6 px from the last ACTION_DOWN (for example, 100 to 93) returns
        // true before reaching this line, so the framework's click handling never sees that
        // release and no click fires.
        return super.onTouchEvent(event)
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun animateIn(delay: Int, duration: Int)
    abstract fun animateOut(delay: Int, duration: Int)
    abstract fun setCancelListener(listener: OnClickListener?)
    abstract fun setOkListener(listener: OnClickListener?)
}
