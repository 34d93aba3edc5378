/*
 * Supplies rows for the list of followed users: every data position reports one view type and gets
 * a FollowItemViewHolder, and all holders share this adapter's view model and one EnterLiveHelper.
 */
package com.alvevo.wedding.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.contact.model.FollowListViewModel
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.EnterLiveHelper

class FollowListAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Activity,
                        private val viewModel: FollowListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    companion object {
        const val VIEW_TYPE_DATA_ITEM = 1
    }

    private val enterLiveHelper = EnterLiveHelper(context)
    /**
     * Read once when the adapter is built, so a later change in membership does not reach rows
     * until a new adapter is created.
     */
    private val hasPermission = UserManager.isMember()

    override fun onBindDataViewHolder(holder: BaseViewHolder, i: Int) {
        // An entry that is not a FriendInfoBean, or a holder of another type, is skipped and the
        // row keeps whatever it last showed.
        val bean = list[i] as? FriendInfoBean
        if (holder is FollowItemViewHolder) {
            bean?.let {
                holder.bind(it, hasPermission)
            }
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FollowItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun getDataItemViewType(position: Int): Int {
        return VIEW_TYPE_DATA_ITEM
    }

}
