package com.alvevo.wedding.gift.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/** Horizontal gap between the receivers at the top of the gift panel. */
class GiftTopUserDecoration : RecyclerView.ItemDecoration() {
    private val space = DisplayUtils.dip2px(8.0f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) 0 else space
    }
}
