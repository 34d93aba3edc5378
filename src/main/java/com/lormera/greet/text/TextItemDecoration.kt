package com.lormera.greet.text

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/**
 * Spaces the text greetings of the vertical list: 16dp at the sides, 10dp under each row.
 */
class TextItemDecoration : RecyclerView.ItemDecoration() {
    private val side = Resource.dp2px(16)
    private val gap = Resource.dp2px(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(side, if (parent.getChildAdapterPosition(view) == 0) gap else 0, side, gap)
    }
}
