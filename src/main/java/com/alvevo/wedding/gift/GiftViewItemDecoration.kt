package com.alvevo.wedding.gift

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.DisplayUtils

/** Spacing between the cells of a gift page. */
class GiftViewItemDecoration : RecyclerView.ItemDecoration() {
    private val space = DisplayUtils.dip2px(4.0f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
