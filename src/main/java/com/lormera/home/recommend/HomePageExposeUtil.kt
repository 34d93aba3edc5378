package com.lormera.home.recommend

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports list exposure: whenever the list settles (scroll idle or a new layout), each item with
 * at least half its height on screen that was not on screen at the previous check is reported
 * visible, and each item that left is reported not visible.
 */
class HomePageExposeUtil {
    private var shown = setOf<Int>()

    fun setRecyclerItemExposeListener(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) check(rv, listener)
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { check(recyclerView, listener) }
    }

    private fun check(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        val now = mutableSetOf<Int>()
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || child.height == 0) continue
            if (child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.height) now.add(position)
        }
        (now - shown).forEach { listener.onItemViewVisible(true, it) }
        (shown - now).forEach { listener.onItemViewVisible(false, it) }
        shown = now
    }
}
