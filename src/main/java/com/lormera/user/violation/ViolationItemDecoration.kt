package com.lormera.user.violation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/**
 * Spaces the report-type and reason chips: 5dp around each, so neighbours sit 10dp apart.
 */
class ViolationItemDecoration : RecyclerView.ItemDecoration() {
    private val space = Resource.dp2px(5)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
