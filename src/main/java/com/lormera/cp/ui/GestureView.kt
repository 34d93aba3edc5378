/*
 * A RelativeLayout that watches touches for a mostly horizontal fling and reports its direction to
 * a GestureFlingListener. Touches reach one GestureDetector both while intercepting and in
 * onTouchEvent. Interception returns the detector's result, so children keep the touch stream
 * until a fling is recognized.
 */
package com.lormera.cp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog

class GestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private var flingListener: GestureFlingListener? = null

    private var mFlingDistance = 0f

    init {
        // The threshold is 15% of the screen width; on a 1080 px wide screen this is 162 px.
        mFlingDistance = DisplayUtils.getScreenWidth() * 0.15f
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            LivingLog.e("wzt_fling", "onFling")
            // The x distance is truncated to an int before the comparison. For example, dx 200,
            // velocityX 1500 and velocityY 300 pass, and a positive velocityX calls flingRight.
            if (e1 != null && e2 != null && Math.abs((e2.x - e1.x).toInt()) > mFlingDistance && Math.abs(velocityX) > Math.abs(velocityY)) { // 满足左右滑
                if (velocityX > 0) { // 向右滑
                    flingListener?.flingRight()
                } else {
                    flingListener?.flingLeft()
                }
                return true
            }
            return false
        }

        // Returning false for down means interception does not claim the gesture at its start, so
        // child views still receive it.
        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {

        }

        override fun onShowPress(e: MotionEvent?) {

        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
           return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
           return false
        }

    })

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector's result is ignored here, and the return value comes from RelativeLayout.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    fun setFlingListener(listener: GestureFlingListener?) {
        flingListener = listener
    }
}
