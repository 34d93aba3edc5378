package com.alvevo.wedding.meetroom.watch

import android.view.View
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.watch.EnterLiveHelper
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * J27/J28: a viewer enters a meet room from EnterLiveHelper, taps an empty seat (apply, as the meet-link 501 to the host),
 * the host accepts, the viewer's screen takes the invite (503) and the seat (507) with the viewer's name; leaving asks
 * first and gives the seat up. J30: a notice the host sets shows as a bubble.
 */
@RunWith(RobolectricTestRunner::class)
class MeetRoomWatchTest {

    @Test
    fun viewerTakesASeatAndLeavesIt() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (host, liveId) = RoomsSupport.hostRoom("mw-host-$tag", LiveTypeBean.LIVE_TYPE_MEET.value)
        RoomsSupport.logIn("mw-viewer-$tag")
        val launcher = RoomsSupport.launcher()
        EnterLiveHelper(launcher).enterLive(liveId, LiveTypeBean.LIVE_TYPE_MEET.value, null)
        assertTrue(TestServer.await { shadowOf(launcher).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(MeetRoomWatchActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val root = screen.window.decorView
        assertTrue("seats shown", TestServer.await { RoomsSupport.text(root, "1 号麦 空") != null })

        // J30: the host's new notice shows as a bubble
        RoomsSupport.call(host, "/xitang/v1/meet/notice", "{\"live_id\":\"$liveId\",\"notice\":\"notice $tag\"}")
        val bubble = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        assertTrue("notice bubble", TestServer.await { bubble()?.let { RoomsSupport.text(it, "notice $tag") } != null })

        RoomsSupport.text(root, "1 号麦 空")!!.performClick()
        var applies = RoomsSupport.call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list")
        assertTrue("apply sent", TestServer.await {
            applies = RoomsSupport.call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list")
            applies.length() == 1
        })
        val ticket = applies.getJSONObject(0).getString("ticket_id")
        RoomsSupport.call(host, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        assertTrue("on seat 1", TestServer.await { RoomsSupport.text(root, "1 mw-viewer-$tag") != null })
        assertEquals(1, seats(host, liveId))

        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertTrue("seat given up", TestServer.await { seats(host, liveId) == 0 })
        assertTrue(screen.isFinishing)
    }

    private fun seats(token: String, liveId: String) = RoomsSupport.guests(token, liveId)
}
