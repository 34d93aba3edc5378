/*
 * Keeps a list of items and adds one AdapterLoadingView footer after them, at lastPosition, with
 * view type Int.MAX_VALUE. onCreateViewHolder and onBindViewHolder route by that type: footer rows
 * are built and set up here, and all other rows go to the subclass's onCreateDataViewHolder and
 * bindDataViewHolder. The loading text and the progress, load-more and end flags are pushed to the
 * footer each time it binds. With null items the count is zero, so no footer appears.
 */
package com.bralefen.baseui.views.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.feed.AdapterLoadingView

/**
 * 带有加载更多及末尾视图的对接器
 */
abstract class LoadMoreAdapter<T>(mContext: Context) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null means no rows at all. A non-null list, even an empty one, still gets the footer.
     */
    private var items: List<T>? = null

    /**
     * 获取列表最后一个位置
     */
    open val lastPosition: Int
        get() = itemCount - 1

    fun getItems(): List<T>? {
        return items
    }

    fun setItems(datas: List<T>?) {
        this.items = datas
    }

    private var loadingText: String? = null
    private var context = mContext

    /**
     * Reserved for the footer. Subclass data view types must not use this value.
     */
    private val loadingViewType = Int.MAX_VALUE
    private var loadingView: AdapterLoadingView? = null

    private var progressVisible = true
    private var loadMoreEnabled = true
    private var endVisible = true
    private var endShown = true

    fun setEndShown(shown: Boolean) {
        this.endShown = shown
    }

    override fun getItemCount(): Int {
        // Example: 3 items gives a count of 4, and position 3 is the footer. An empty list gives a
        // count of 1, which is the footer alone.
        return if (items == null) 0 else items!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // lastPosition is open, so overriding it moves which position is treated as the footer.
        return if (position == lastPosition) loadingViewType else super.getItemViewType(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id follows the row's place rather than its item.
        return position.toLong()
    }

    fun setEndVisible(visible: Boolean) {
        endVisible = visible
    }

    /**
     * Makes the footer span the full width. GridLayoutManager extends LinearLayoutManager, so it
     * must be checked before the linear branch or it would get linear params.
     */
    protected fun styleLoadingView(parent: ViewGroup?, loadingView: AdapterLoadingView) {
        if (parent is RecyclerView) {
            val layoutManager = parent.layoutManager
            if (layoutManager is StaggeredGridLayoutManager)
                if (loadingView.layoutParams != null && loadingView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    val layoutParams =
                        loadingView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    // Reuses existing staggered params rather than replacing them.
                    layoutParams.isFullSpan = true
                } else {
                    val layoutParams =
                        StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.isFullSpan = true
                    loadingView.layoutParams = layoutParams
                }
            else if (layoutManager is GridLayoutManager) {
                //类似StaggeredGridLayoutManager用layoutParam.setFullScreen设置为true实现Header或者Footer占满时，不支持，需要使用自定义的GridLayoutManager
            } else if (layoutManager is LinearLayoutManager) {
                if (loadingView.layoutParams == null) loadingView.layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == loadingViewType) {
            val loadingView = holder.itemView as AdapterLoadingView
            // A null or empty text leaves the view's current text in place.
            if (!TextUtils.isEmpty(loadingText))
                loadingView.setLoadingText(loadingText)
            loadingView.setProgressVisible(progressVisible)
            loadingView.setLoadMoreEnabled(loadMoreEnabled)
            loadingView.setEndVisible(endVisible, endShown)
            // Returning here keeps footer positions from reaching bindDataViewHolder.
            return
        }
        bindDataViewHolder(holder, position)
    }

    abstract fun bindDataViewHolder(holder: BaseViewHolder, position: Int)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == loadingViewType) {
            // The field holds only the most recently created footer. Each new footer holder
            // replaces it.
            loadingView = AdapterLoadingView(context)
            loadingView!!.setProgressVisible(progressVisible)
            loadingView!!.setLoadMoreEnabled(loadMoreEnabled)
            if (!TextUtils.isEmpty(loadingText)) loadingView!!.setLoadingText(loadingText)
            styleLoadingView(parent, loadingView!!)
            return BaseViewHolder(loadingView!!)
        }
        return onCreateDataViewHolder(parent, viewType)
    }

    abstract fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder
}
