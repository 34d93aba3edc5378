package com.alvevo.wedding.party.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal quick-reply strip: hSpacing between items, paddings before the first and after the last.
 */
class PartyQuickItemDecoration(
    private val hSpacing: Int,
    private val paddingLeft: Int,
    private val paddingRight: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) paddingLeft else hSpacing
        outRect.right = if (position == last) paddingRight else 0
    }
}
