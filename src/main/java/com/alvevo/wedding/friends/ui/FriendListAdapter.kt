/*
 * Feeds FriendInfoBean items from the ListAdapter base into FriendItemViewHolder rows, using a
 * single data view type. Every holder gets the same view model, EnterLiveHelper and matchmaker
 * flag. bindChatTime formats a chat timestamp into a text view.
 */
package com.alvevo.wedding.friends.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.DateTimeUtil
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListViewModel
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 好友列表 Adapter
 */
class FriendListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FriendListViewModel
) : ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    companion object

    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context)
    /**
     * Read once at construction, so a role change takes effect only with a new adapter.
     */
    private val isMatchmaker = UserManager.isMatchmaker()

    override fun getDataItemViewType(i: Int): Int = 1

    override fun onBindDataViewHolder(holder: BaseViewHolder, i: Int) {
        val feedInfoBean = list[i]
        // The type checks skip binding when the holder or the item is not a friend row.
        if (holder is FriendItemViewHolder && feedInfoBean is FriendInfoBean) {
            holder.bind(feedInfoBean, isMatchmaker)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        return FriendItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }
}

fun bindChatTime(createdAt: Long?, timeView: TextView?) {
    // The timestamp is in seconds. Null or 0 hides the view; for example, 120 becomes 120000 ms
    // before it is formatted with the " 聊过" suffix.
    val time = createdAt ?: 0
    val timeMillis = if (time == 0L) 0L else time * 1000L
    if (time == 0L) {
        timeView?.visibility = View.GONE
    } else {
        timeView?.visibility = View.VISIBLE
        timeView?.text = DateTimeUtil.formatTime(timeMillis) + " 聊过"
    }
}
