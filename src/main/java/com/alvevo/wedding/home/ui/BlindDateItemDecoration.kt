package com.alvevo.wedding.home.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/** Even 4dp spacing around each card of a live/user card list (one or two columns). */
class BlindDateItemDecoration : RecyclerView.ItemDecoration() {
    private val space = Resource.dp2px(4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
