package com.alvevo.wedding.home

import android.content.Intent
import com.alvevo.wedding.home.ui.InviteRecordFragment
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.until
import testsupport.LiveSupport

/** The invite-records tab: the seat invites the watch screens kept, each taking the viewer into the inviting room. */
@RunWith(RobolectricTestRunner::class)
class RelatedActivityTest {

    @Test
    fun inviteRecordTakesTheViewerIntoTheRoom() {
        LiveSupport.start()
        val host = LiveSupport.serverLogIn("13800000003")
        val liveId = LiveSupport.post("/xitang/v1/live/start", "{\"live_type\":1}", host).getString("live_id")
        logIn("related-viewer")
        // what a watch screen keeps when the host invites this viewer to a seat
        val invite = MsgLinkInviteBean(liveId, 1, null, null, false, false, UserOperatorPrivilegeBean("10003", "Grace", null, 20))
            .apply { timestamp = System.currentTimeMillis() / 1000 }
        InviteRecordManager.putInvite(invite)
        try {
            val screen = Robolectric.buildActivity(RelatedActivity::class.java, Intent().putExtra("is_invite", true)).setup()
            val records = { screen.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is InviteRecordFragment } }
            until("invite listed") { find(records().requireView(), "Grace") != null }
            generateSequence(find(records().requireView(), "Grace")) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
            until("room entered") { shadowOf(screen.get()).peekNextStartedActivity() != null }
            assertEquals(WatchDetailActivity2::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
            screen.pause().stop().destroy()
        } finally {
            InviteRecordManager.removeInvite(invite)
        }
    }
}
