/*
 * Feeds the FriendInfoBean rows held by the base ListAdapter into FansItemViewHolder, with every
 * data row using view type 1. All holders it creates share one EnterLiveHelper and the view model.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.contact.model.FansListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * "被关注"列表
 */
class FansListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FansListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {
    private val enterLiveHelper = EnterLiveHelper(context)
    /**
     * Read once when the adapter is built and handed to every bind, so a later change is not seen
     * until a new adapter exists.
     */
    private val isVip: Boolean = UserManager.isIdVerified()
    override fun getDataItemViewType(position: Int): Int = 1
    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val itemData = list[position] as FriendInfoBean

        // Holders of any other type are left untouched.
        if (holder is FansItemViewHolder && itemData is FriendInfoBean) {
            holder.bind(itemData, isVip)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FansItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }
}
