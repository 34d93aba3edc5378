/*
 * Gives every row of the viewers list the same margins: 16dp on the left and right, 12dp on top
 * and bottom.
 */
package com.lormera.message.tencentim.bewatched

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormera.message.tencentim.bewatched.SealedBeWatchViewHolder.BeWatchUserItemViewHolder
import com.bralefen.resources.utils.Resource

class BeWatchedItemDecoration : RecyclerView.ItemDecoration() {
    val leftPadding = Resource.dp2px(16)
    val rightPadding = Resource.dp2px(16)
    val topPadding = Resource.dp2px(12)
    val bottomPadding = Resource.dp2px(12)

    /**
     * Both branches set the same offsets, so every row gets them whatever its holder. Two
     * neighbouring rows are 24dp apart, 12dp below the first plus 12dp above the second.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.findContainingViewHolder(view)
        when (holder) {
            is BeWatchUserItemViewHolder -> outRect.set(
                leftPadding, topPadding, rightPadding, bottomPadding
            )
            else -> outRect.set(leftPadding, topPadding, rightPadding, bottomPadding)
        }
    }

}
