package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.banyutj.tj.R
import com.lormera.message.ClickUserListener
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.model.UserItemBean

/**
 * Rows of a room's online (VIP) list. On the host's list (isLive) each row offers an invite onto a seat.
 */
class ProomUsersAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener,
    private val inviteListener: RoomInviteListener
) : ListAdapter<UserItemBean>(loadingClickListener, context) {

    private var liveId: String? = null
    private var isLive = false
    private var liveType = 0
    /** Rank colours: first, second, third, the rest. */
    private val rankColor = listOf(Color.parseColor("#FFC53D"), Color.parseColor("#A0AEC0"), Color.parseColor("#D08C5B"), Color.parseColor("#999999"))

    fun setRequired(liveId: String?, isLive: Boolean, liveType: Int) {
        this.liveId = liveId
        this.isLive = isLive
        this.liveType = liveType
    }

    /** Marks the invited guest's row as invited. */
    fun updateInviteStatus(guestId: String?) {
        val index = list.indexOfFirst { it.uid == guestId }
        if (index >= 0) {
            list[index].invite_status = true
            notifyItemChanged(index)
        }
    }

    override fun getDataItemViewType(position: Int): Int = 0

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_proom_users, parent, false)
        return ProomUsersViewHolder(view, inviteListener)
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val data = list[position]
        if (holder is ProomUsersViewHolder) {
            holder.bindData(position, isLive, data.uid != UserUtils.getUserUid(), data, rankColor)
            holder.itemView.setOnClickListener { clickUserListener.onClickUser(data.uid) }
        }
    }
}
