package com.lormera.greet.voice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/**
 * Spaces the voice greetings of a grid of spanCount columns: 12dp between columns and rows and at
 * the outer edges, shared out so every column keeps the same width.
 */
class RecordGridItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val space = Resource.dp2px(12)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.top = if (position < spanCount) space else 0
        outRect.bottom = space
    }
}
