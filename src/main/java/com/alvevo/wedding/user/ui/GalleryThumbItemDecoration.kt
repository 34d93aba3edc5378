package com.alvevo.wedding.user.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal thumbnail row: spacing (px) between thumbs, edge (px) before the first and after the last. */
class GalleryThumbItemDecoration @JvmOverloads constructor(
    private val spacing: Int,
    private val edge: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == state.itemCount - 1) edge else spacing
    }
}
