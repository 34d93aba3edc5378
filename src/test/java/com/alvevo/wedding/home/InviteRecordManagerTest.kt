package com.alvevo.wedding.home

import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Invite records: one per inviter (a later invite replaces the earlier), newest first, removable. */
@RunWith(RobolectricTestRunner::class)
class InviteRecordManagerTest {

    private fun invite(uid: String, liveId: String, time: Long) =
        MsgLinkInviteBean(liveId, 1, null, null, false, false, UserOperatorPrivilegeBean(uid, uid, null, 20))
            .apply { timestamp = time }

    @Test
    fun oneRecordPerInviterNewestFirst() {
        InviteRecordManager.putInvite(invite("a", "live-a1", 100))
        InviteRecordManager.putInvite(invite("b", "live-b", 200))
        InviteRecordManager.putInvite(invite("a", "live-a2", 300))
        assertEquals(listOf("live-a2", "live-b"), InviteRecordManager.getInviteRecords().map { it.live_id })

        InviteRecordManager.removeInvite(invite("a", "live-a2", 300))
        assertEquals(listOf("live-b"), InviteRecordManager.getInviteRecords().map { it.live_id })
    }
}
