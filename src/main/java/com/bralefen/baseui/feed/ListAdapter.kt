/*
 * Adapter for a paged list held as an immutable list. A refresh replaces the list and redraws
 * every row. An add builds a new list with the new items appended and reports only the inserted
 * range. An empty list reports zero items.
 */
package com.bralefen.baseui.feed

import android.content.Context
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder

abstract class ListAdapter<T : Any> constructor(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>(loadingClickListener, context) {

    var list: List<T> = emptyList()

    /**
     * Replaces the data without notifying, so the caller must trigger the redraw.
     */
    fun setDiffList(list: List<T>) {
        this.list = list
    }

    override fun processDataRefresh(newData: List<T>?) {
        // A null refresh keeps the current list and sends no notification.
        list = newData ?: return
        notifyDataSetChanged()
    }

    override fun processDataAdd(newData: List<T>?) {
        newData ?: return
        val currentSize = list.size
        // Example: with 10 items and 5 new ones, the range inserted starts at 10 and has 5 items.
        list = list.plus(newData)
        notifyItemRangeInserted(currentSize, newData.size)
    }

    /**
     * Out-of-range positions, such as one equal to the list size, return null instead of throwing.
     */
    open fun getItem(position: Int) = if (position in list.indices) {
        list[position]
    } else null

    override fun getItemCount(): Int {
        //没有数据时，不显示错误界面
        if (list.isEmpty()) {
            // Returns zero instead of the superclass count, so no extra rows show while the list
            // is empty.
            return 0
        }
        return super.getItemCount()
    }

    override fun getDataItemCount(): Int {
        return list.size
    }

    abstract override fun getDataItemViewType(position: Int): Int

    abstract override fun onCreateDataViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder

    abstract override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int)
}
