/*
 * Feeds BlindDateRecordBean items to BlindDateHistoryItemViewHolder rows and acts as their click
 * listener. Every data row uses one view type. A tap on a matchmaker or a target funnels into
 * onClick, which enters that person's live room when they have a live id and otherwise opens their
 * profile and logs an enter_personal event.
 */
package com.lormera.message.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.lormera.message.model.BlindDateRecordBean
import com.lormera.user.UserProfileActivity
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.constants.isEmptyOrInvalid
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 相亲记录adapter
 */
class BlindDateHistoryListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<BlindDateRecordBean>(loadingClickListener, context), BlindDateHistoryClickListener {

    /**
     * The constructor's context must be an Activity; any other Context fails this cast when the
     * adapter is built.
     */
    private var enterLiveHelper = EnterLiveHelper(context as Activity)

    companion object {
        const val VIEW_TYPE_USER = 1
    }

    /**
     * Shared by both click callbacks; uid identifies the tapped person in either branch.
     */
    private fun onClick(uid: String, live_id: String?, liveType: Int?) {
        if (!live_id.isEmptyOrInvalid()) {
            // The source tag xiangqin_record_list and the uid are passed along with the live id
            // and type.
            enterLiveHelper.enterLiveWithExtra(
                live_id!!,
                liveType,
                "xiangqin_record_list",
                uid
            )
        } else {
            UserProfileActivity.startActivity(
                mContext,
                uid
            )
            // This event is logged only on the profile branch, not when entering a live room.
            EventManager.onEvent(
                "enter_personal",
                "xiangqin_record_list"
            )
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The adapter passes itself, so row taps come back to onClickMatchMaker and onClickUser.
        return BlindDateHistoryItemViewHolder.create(parent, this)
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val item = list[position]
        // A holder that is not a record holder, or an item that is not a record, is left unbound.
        if (holder is BlindDateHistoryItemViewHolder && item is BlindDateRecordBean) {
            holder.update(item)
        }
    }

    override fun getDataItemViewType(position: Int): Int {
        return VIEW_TYPE_USER
    }

    override fun onClickMatchMaker(matchmaker: MatchmakerInfoBean) {
        onClick(matchmaker.uid, matchmaker.live_id, matchmaker.live_type)
    }

    override fun onClickUser(userItemBean: UserItemBean) {
        onClick(userItemBean.uid, userItemBean.live_id, userItemBean.live_type)
    }


}
