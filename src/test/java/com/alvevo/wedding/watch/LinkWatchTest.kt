package com.alvevo.wedding.watch

import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * J13: a man watching a 3-person room applies for the seat; the host accepts (the server answers with an invite, which the
 * waiting apply takes at once), he is linked and pays the link price; hanging up asks first and gives the seat up.
 */
@RunWith(RobolectricTestRunner::class)
class LinkWatchTest {

    @Test
    fun viewerAppliesIsAcceptedPaysAndHangsUp() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (host, liveId) = RoomsSupport.hostRoom("lh-$tag", 1)
        val uid = RoomsSupport.logIn("lv-$tag")
        TestServer.credit(uid, 50)
        val ctl = LiveSupport.watch(liveId, "lh-$tag")
        val root = ctl.get().window.decorView

        ctl.get().findViewById<View>(R.id.watch_link_apply_container).performClick()
        var ticket: String? = null
        LiveSupport.until("apply sent") {
            val l = RoomsSupport.call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list")
            ticket = if (l.length() == 1) l.getJSONObject(0).getString("ticket_id") else null
            ticket != null
        }
        RoomsSupport.call(host, "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        LiveSupport.until("linked") { ctl.get().findViewById<TextView>(R.id.watch_link_apply_title).text == "连接中" }
        assertEquals(1, RoomsSupport.guests(host, liveId))
        assertEquals(30, LiveSupport.balance(uid))

        ctl.get().findViewById<View>(R.id.watch_link_apply_container).performClick()
        LiveSupport.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == "确定" }!!.performClick()
        LiveSupport.until("seat given up") { RoomsSupport.guests(host, liveId) == 0 }
        ctl.pause().stop().destroy()
    }
}
