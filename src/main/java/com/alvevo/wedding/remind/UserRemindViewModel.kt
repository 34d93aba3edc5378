/*
 * Builds the list page for one mode from the manager's current entries, keeping only those inside
 * UserRemindManager.intervalSeconds and handing the rest back to the manager for removal. loadMore
 * does nothing, so each call to showInfos replaces the whole list as one refresh page.
 */
package com.alvevo.wedding.remind

import android.app.Application
import com.lormera.message.msgbean.MsgUserTrackBean
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.alvevo.wedding.popup.UserRemindManager

class UserRemindViewModel(application: Application) : RlwViewModel<MsgUserTrackBean>(application) {

    /**
     * Stays true until setOnline is called, so refresh reads the active list by default.
     */
    private var online = true

    override fun loadMore() {
        //don't anything
    }

    override fun refresh() {
        if (online) {
            UserRemindManager.activeTraceList.value?.let {
                showInfos(it, true)
            } ?: showInfos(arrayListOf(), true)
        } else {
            UserRemindManager.pendingTraceList.value?.let {
                showInfos(it, false)
            } ?: showInfos(arrayListOf(), false)
        }
    }

    fun setOnline(online: Boolean) {
        this.online = online
    }

    fun showInfos(infos: List<MsgUserTrackBean>, online: Boolean) {
        // An empty input is published at once, without calling removeExpiredTraces.
        if (infos.isEmpty()) {
            pageList = infos
            observableList.value = PageList(infos, false, PageListType.REFRESH)
            return
        }
        //间隔时间内的用户
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        // With the current time at 10000 and an interval of 600, startSeconds is 9400: a timestamp
        // of 9400 stays and 9399 is expired.
        val startSeconds = currentTimeSeconds - UserRemindManager.intervalSeconds
        val available = arrayListOf<MsgUserTrackBean>()
        val expired = arrayListOf<MsgUserTrackBean>()
        infos.forEach {
            if (it.timestamp >= startSeconds) {
                available.add(it)
            } else {
                expired.add(it)
            }
        }
        //移除过期用户
        UserRemindManager.removeExpiredTraces(online, expired)
        //显示未过期用户
        pageList = available
        observableList.value = PageList(available, false, PageListType.REFRESH)
    }
}
