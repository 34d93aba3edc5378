/*
 * Lists invite records using a single row type and turns row taps into entering a live room. Each
 * row reports its click back through RecordItemClickListener. That callback logs a statistics
 * event and enters the record's live through one shared EnterLiveHelper.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.EnterLiveHelper

class InviteRecordAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) :
    ListAdapter<MsgLinkInviteBean>(loadingClickListener, context), RecordItemClickListener {

    /**
     * Casting means the context given to the constructor must be an Activity, otherwise
     * construction throws ClassCastException.
     */
    private val liveHelper = EnterLiveHelper(context as Activity)


    override fun getDataItemViewType(position: Int): Int {
        return  1
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return RecordItemViewHolder.create(parent, this)
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as RecordItemViewHolder).bind(list[position])
    }

    override fun onRecordItemClick(inviteBean: MsgLinkInviteBean) {
        EventManager.onEvent("home_suit_watch_click", "invite")
        // live_id is force-unwrapped, so a record without one throws here; the operate_by uid is
        // passed along and may be null.
        liveHelper.enterLiveWithExtra(
            inviteBean.live_id!!,
            inviteBean.live_type,
            "yaoqingjilu_list_live", inviteBean.operate_by?.uid
        )
    }

    /**
     * Used by the fragment's empty-state button, entering a room without the extra uid.
     */
    fun joinLive(liveId: String, liveType: Int?) {
        liveHelper.enterLive(liveId, liveType, "yaoqingjilu_list_live")
    }
}
