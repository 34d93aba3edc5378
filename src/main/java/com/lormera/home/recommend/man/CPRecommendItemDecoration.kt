package com.lormera.home.recommend.man

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.resources.utils.Resource

/**
 * Two-column card feed: 12dp at the outer edges, 8dp between the columns and between rows.
 */
class CPRecommendItemDecoration : RecyclerView.ItemDecoration() {
    private val edge = Resource.dp2px(12)
    private val half = Resource.dp2px(4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        val left = lp?.spanIndex == 0
        outRect.set(if (left) edge else half, half, if (left) half else edge, half)
    }
}
