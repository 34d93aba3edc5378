package com.lormera.user.violation.revoke

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.resources.utils.Resource

/**
 * Spaces the appeal pictures: 4dp around each square.
 */
class RevokeViolationItemDecoration : RecyclerView.ItemDecoration() {
    private val space = Resource.dp2px(4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
