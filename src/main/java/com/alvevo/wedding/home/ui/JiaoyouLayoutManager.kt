/*
 * A staggered layout manager that reacts when the real layout of a refresh finishes. It scrolls to
 * the top unless a load-more was running, then resets both flags on the fragment.
 */
package com.alvevo.wedding.home.ui

import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.RecyclerListViewWrapper

class JiaoyouLayoutManager : RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic {

    constructor(): super(
        null, 0, 0)

    /**
     * Must be set before the first layout completes, since onLayoutCompleted reads it and an unset
     * lateinit throws.
     */
    lateinit var fragment: JiaoyouFragment

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        // After the first real layout of a refresh, reset the fragment's refresh flags
        if (state != null && fragment.isRefreshing && !state.isPreLayout) {
            if (!fragment.isLoadingMore) {
                scrollToPosition(0)
            }
            fragment.isLoadingMore = false
            fragment.isRefreshing = false
        }
    }
}
