/*
 * Keeps an in-memory, process-wide record of link invites keyed by the operating user's uid, plus
 * a sorted copy for display. putInvite and removeInvite update both together so they stay in step,
 * and callers stamp setLastFetchTime after a fetch and check isCacheExpired before fetching again.
 */
package com.alvevo.wedding.home

import android.text.TextUtils
import com.lormera.message.msgbean.MsgLinkInviteBean
import java.util.Collections

object InviteRecordManager {
    // 缓存时间 20分钟
    private val cacheTimeoutMillis = 1000L * 60 * 20

    private val allInvitesByUid = HashMap<String, MsgLinkInviteBean>()
    private val invitesByUid = HashMap<String, MsgLinkInviteBean>()
    private val listeners = HashSet<InviteRecordChangeListener>()

    private val sortedInvites = ArrayList<MsgLinkInviteBean>()
    private var lastFetchTime = 0L

    /**
     * A missing or empty uid is ignored, and a second invite from the same uid replaces the first.
     * The whole display list is then rebuilt from the map and re-sorted with
     * InviteRecordComparator.
     */
    fun putInvite(inviteBean: MsgLinkInviteBean) {
        val uid = inviteBean.operate_by?.uid
        if (!TextUtils.isEmpty(uid)) {
            invitesByUid[uid!!] = inviteBean
            sortedInvites.clear()
            sortedInvites.addAll(invitesByUid.values)
            Collections.sort(sortedInvites, InviteRecordComparator())
        }
    }

    fun removeInvite(inviteBean: MsgLinkInviteBean) {
        inviteBean.operate_by?.uid?.let {
            invitesByUid.remove(it)?.let { removed -> sortedInvites.remove(removed) }
        }
    }

    /**
     * Returns the internal list itself, so callers see later puts and removes.
     */
    fun getInviteRecords(): List<MsgLinkInviteBean> = sortedInvites

    fun addListener(listener: InviteRecordChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InviteRecordChangeListener) {
        listeners.remove(listener)
    }

    fun setLastFetchTime(time: Long) {
        lastFetchTime = time
    }

    /**
     * The test is strictly greater: fetched at T and checked at T + 1,200,000 still counts as
     * fresh.
     */
    fun isCacheExpired(): Boolean = (System.currentTimeMillis() - lastFetchTime) > cacheTimeoutMillis
}
