package com.alvevo.wedding.singlegroup

import android.view.View
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.watch.EnterLiveHelper
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * J38: a viewer in a 3-person room joins the host's single group from the host bar's join button; the server lists the
 * host among the viewer's groups and the button goes.
 */
@RunWith(RobolectricTestRunner::class)
class SingleGroupJoinTest {

    @Test
    fun viewerJoinsTheHostsSingleGroup() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (_, liveId) = RoomsSupport.hostRoom("sg-host-$tag", LiveTypeBean.LIVE_TYPE_NORMAL.value)
        RoomsSupport.logIn("sg-viewer-$tag")
        val launcher = RoomsSupport.launcher()
        EnterLiveHelper(launcher).enterLive(liveId, LiveTypeBean.LIVE_TYPE_NORMAL.value, null)
        assertTrue(TestServer.await { shadowOf(launcher).peekNextStartedActivity() != null })
        val controller = Robolectric.buildActivity(WatchDetailActivity2::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val join = { controller.get().findViewById<View>(R.id.live_host_single_group) }
        assertTrue("host shown", TestServer.await { RoomsSupport.text(controller.get().window.decorView, "sg-host-$tag") != null })
        assertTrue("join shown", TestServer.await { join()?.isShown == true })
        join().performClick()
        assertTrue("joined", TestServer.await { join().visibility == View.GONE })
        val groups = RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/single_hood/list", "{}").getJSONArray("list")
        assertEquals("sg-host-$tag", groups.getJSONObject(0).getString("nickname"))
        controller.pause().stop().destroy()
    }
}
