/*
 * Feeds BlockedUserInfoBean items from the inherited list into BlockItemViewHolder rows, while the
 * ListAdapter base handles the loading view and its click listener.
 */
package com.lormera.setting.blacklist

import android.content.Context
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder

class BlockListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    val listener: BlockListItemListener
) : ListAdapter<BlockedUserInfoBean>(
    loadingClickListener,
    context
) {

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val data = list.get(position)
        // Rows that are not block items, or data of another type, are left unbound.
        if (holder is BlockItemViewHolder) {
            if (data is BlockedUserInfoBean) {
                holder.update(data)
            }
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BlockItemViewHolder.create(parent, listener)
    }

    override fun getDataItemViewType(position: Int): Int {
        return VIEW_TYPE_USER
    }

    companion object {
        /**
         * This is the only data view type the adapter returns.
         */
        const val VIEW_TYPE_USER = 1
    }
}
