package com.alvevo.wedding.singlegroup

import android.view.View
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LiveSupport
import testsupport.RoomsSupport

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
        val (_, liveId) = RoomsSupport.hostRoom("sg-host-$tag", 1)
        RoomsSupport.logIn("sg-viewer-$tag")
        val ctl = LiveSupport.watch(liveId, "sg-host-$tag")
        val join = { ctl.get().findViewById<View>(R.id.live_host_single_group) }
        LiveSupport.until("join shown") { join().isShown }
        join().performClick()
        LiveSupport.until("joined") { join().visibility == View.GONE }
        val groups = RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/single_hood/list", "{}").getJSONArray("list")
        assertEquals("sg-host-$tag", groups.getJSONObject(0).getString("nickname"))
        ctl.pause().stop().destroy()
    }
}
