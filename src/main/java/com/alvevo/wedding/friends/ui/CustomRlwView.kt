/*
 * Extends the list wrapper so that each base state change also sets the base emptyView and an
 * optional placeholder view. The loading, error and list states hide both views, while the content
 * state hides emptyView and shows the placeholder.
 */
package com.alvevo.wedding.friends.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bralefen.baseui.feed.RecyclerListViewWrapper

class CustomRlwView<H, F> : RecyclerListViewWrapper<H, F> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, deferStyleAttr: Int) : super(context, attrs, deferStyleAttr)
    
    /**
     * Nullable, so both state helpers use safe calls and change only emptyView while it is null.
     */
    private var placeholderView: View? = null
    
    fun hideEmptyState() {
        emptyView.visibility = View.GONE
        placeholderView?.visibility = View.GONE
    }

    fun showEmptyState() {
        emptyView.visibility = View.GONE
        placeholderView?.visibility = View.VISIBLE
    }
    
    override fun showLoading() {
        super.showLoading()
        hideEmptyState()
    }

    override fun showContent() {
        super.showContent()
        showEmptyState()
    }

    override fun showError() {
        super.showError()
        hideEmptyState()
    }

    override fun showList() {
        super.showList()
        hideEmptyState()
    }
}
