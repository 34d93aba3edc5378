/*
 * Wraps its content in a frame that can be dragged only vertically. All touches go to a
 * MyDragListener set to adsorb to an edge and stay within bounds, and the frame clips itself to an
 * outline with 8dp corners.
 */
package com.lormera.cp.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class CPSmallView(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr), MyDragListener.OnDragTouchCallback {
    override fun onDragTouchDown() {

    }

    override fun onDragTouchUp() {

    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, and init configures this listener.
     */
    private var dragListener: MyDragListener = MyDragListener(this);

    fun setDragRect(dragRect: Rect) {
        dragListener.setDragRect(dragRect)
    }

    init {
        dragListener.setHorizontalEnabled(false)
        dragListener.setVerticalEnabled(true)
        dragListener.setOnDragTouchCallback(this)
        setOnTouchListener(dragListener)
        dragListener.setAdsorbEdge(true)
        dragListener.setBoundsLimited(true)
        outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dip2px(8f))
        clipToOutline = true
    }
}
