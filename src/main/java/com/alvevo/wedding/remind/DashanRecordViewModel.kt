/*
 * Feeds the list from UserRemindManager.trace2ListLive instead of a paged source. refresh reads
 * the live value as it is now, or an empty list, and passes it to submitList. submitList replaces
 * pageList and publishes a single REFRESH page with false as its second argument.
 */
package com.alvevo.wedding.remind

import android.app.Application
import com.lormera.message.msgbean.MsgUserTrack2Bean
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.alvevo.wedding.popup.UserRemindManager

class DashanRecordViewModel(application: Application) : RlwViewModel<MsgUserTrack2Bean>(application) {

    override fun refresh() {
        val list = UserRemindManager.trace2ListLive.value
        if (list != null) {
             submitList(list)
        } else {
             submitList(arrayListOf())
        }
    }

    override fun loadMore() {
        // No-op
    }

    fun submitList(infos: List<MsgUserTrack2Bean>) {
        pageList = infos
        observableList.value = PageList(infos, false, PageListType.REFRESH)
    }
}
