/*
 * Adapter for the viewers list: for each entry of the inherited list it picks a view type, builds
 * a holder for that type and binds the entry into it, with clicks going to the given listener.
 */
package com.lormera.message.tencentim.bewatched

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormera.message.tencentim.bewatched.SealedBeWatchViewHolder.BeWatchUserItemViewHolder
import com.lormera.message.tencentim.bewatched.view.BeWatchedUserItemView
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder

class BeWatchedAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    val activity: FragmentActivity,
    val listener: Listener
) : ListAdapter<SealedBeWatched>(loadingClickListener, activity) {

    interface Listener : BeWatchedUserItemView.Listener

    override fun getDataItemViewType(position: Int): Int {
        val model = list[position]
        // This when is an expression, so any new subtype of SealedBeWatched must get a branch here
        // or the code won't compile.
        return when (model) {
            is SealedBeWatched.BeWatchedItemBean -> ITEM_BE_WATCHED_USER
        }
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val model = list[position]
        when (holder) {
            is BeWatchUserItemViewHolder -> if (model is SealedBeWatched.BeWatchedItemBean) {
                holder.update(model, listener)
            }
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Any other view type falls back to a plain BaseViewHolder.
            ITEM_BE_WATCHED_USER -> BeWatchUserItemViewHolder(BeWatchedUserItemView(parent.context))
            else -> BaseViewHolder(parent)
        }
    }

    companion object {
        /**
         * The only view type getDataItemViewType returns.
         */
        val ITEM_BE_WATCHED_USER = 1
    }
}
