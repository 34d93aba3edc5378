package com.alvevo.wedding.home.ui

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** A card of the suited list: a background colour picked at random from the list's colours. */
fun View.applyRelatedStyle() = applyRandomBackground(this)

fun applyRandomBackground(view: View) {
    view.setBackgroundColor(RelatedAdapter.suitBackgroundColors.random())
}

/** A row (a title) that spans both columns of the suited list. */
fun applyItemLayout(view: View) {
    (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
}
