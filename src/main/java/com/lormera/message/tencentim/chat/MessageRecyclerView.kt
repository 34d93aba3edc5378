package com.lormera.message.tencentim.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MessageRecyclerView : RecyclerView {
    var mEmptySpaceClickListener: OnEmptySpaceClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Fires on every touch-down, including ones that land on items. The super result is returned
     * unchanged, so scrolling and item clicks still work.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            mEmptySpaceClickListener?.onClick()
        }
        return super.onInterceptTouchEvent(e)
    }
}
