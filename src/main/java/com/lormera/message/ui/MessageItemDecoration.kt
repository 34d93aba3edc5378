package com.lormera.message.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/**
 * Spacing of the chat and system message lists: 16dp at the sides, 8dp between rows and
 * 16dp after the last row.
 */
class MessageItemDecoration : RecyclerView.ItemDecoration() {
    private val sidePadding = Resource.dp2px(16)
    private val rowPadding = Resource.dp2px(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        outRect.set(sidePadding, rowPadding, sidePadding, if (last) Resource.dp2px(16) else 0)
    }
}
