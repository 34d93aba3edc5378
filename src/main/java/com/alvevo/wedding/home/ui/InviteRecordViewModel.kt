/*
 * Feeds the invite record list from InviteRecordManager. refresh publishes the manager's current
 * records as one refresh page, and loadMore does nothing. A listener can be attached to the
 * manager while the view exists.
 */
package com.alvevo.wedding.home.ui

import android.app.Application
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.alvevo.wedding.home.InviteRecordChangeListener
import com.alvevo.wedding.home.InviteRecordManager

class InviteRecordViewModel(application: Application) :
    RlwViewModel<MsgLinkInviteBean>(application) {

    /**
     * Kept as a single field so the same object is both added and removed from the manager.
     */
    private val inviteRecordListener = object : InviteRecordChangeListener {

    }

    fun registerListener() {
        InviteRecordManager.addListener(inviteRecordListener)
    }

    fun unregisterListener() {
        InviteRecordManager.removeListener(inviteRecordListener)
    }

    override fun loadMore() {

    }

    override fun refresh() {
        InviteRecordManager.getInviteRecords().also {
            // Each refresh publishes the full record list again, tagged as a refresh page.
            observableList.value = PageList(it, false, PageListType.REFRESH)
        }
    }
}
