/*
 * Pull-to-refresh header that shows a small ProgressBar centred in the layout. Every trigger
 * callback has an empty body, so the header looks the same while pulling, releasing, refreshing
 * and resetting.
 */
package com.lormera.message.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger
import com.aspsine.swipetoloadlayout.SwipeTrigger
import com.bralefen.utils.DisplayUtils

class MessageLoadHeader(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), SwipeRefreshTrigger, SwipeTrigger {

    private val loadView = ProgressBar(context)
    init {
        // The same pixel value from 20dp is used for both width and height, keeping the spinner
        // square.
        val all = DisplayUtils.dpToPx(20f)
        addView(loadView, LayoutParams(all, all).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
    }

    override fun onRefresh() {

    }

    override fun onPrepare() {

    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {

    }

    override fun onRelease() {

    }

    override fun onComplete() {

    }

    override fun onReset() {

    }
}
