package com.lormera.message.ui

import com.lormera.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/** The blind-date history: a link she had in a host's room is listed once, after a rotation too; a tap on it opens the host's profile. */
@RunWith(RobolectricTestRunner::class)
class BlindDateHistoryTest {

    @Test
    fun linkIsListedOnceAndOpensTheProfile() {
        RoomsSupport.start()
        val tag = System.nanoTime()
        val hostData = RoomsSupport.signIn("bd-host-$tag")
        val host = hostData.getString("token")
        val liveId = RoomsSupport.call(host, "/xitang/v1/live/start", "{\"live_type\":1}").getString("live_id")
        val her = RoomsSupport.signIn("bd-her-$tag", 2).getString("token")
        val ticket = "{\"live_id\":\"$liveId\",\"ticket_id\":\"${RoomsSupport.call(her, "/xitang/v1/link/apply", "{\"live_id\":\"$liveId\"}").getString("ticket_id")}\"}"
        RoomsSupport.call(host, "/xitang/v1/link/accept", ticket)
        RoomsSupport.call(her, "/xitang/v1/link/accept", ticket)
        OtherSupport.appLogin(her)

        val c = Robolectric.buildActivity(BlindDateHistoryListActivity::class.java).setup().recreate()
        val pages = c.get().supportFragmentManager.fragments.filterIsInstance<BlindDateHistoryListFragment>()
        assertEquals(1, pages.size)
        val list = pages[0].rlw.recyclerView
        TestServer.until("listed") { (list.adapter?.itemCount ?: 0) > 1 }
        // the record names no live id: a tap opens the profile
        TestServer.row(list, 0).performClick()
        assertEquals(hostData.getJSONObject("userInfo").getString("uid"), OtherSupport.nextStarted(UserProfileActivity::class.java).getStringExtra("uid"))
        c.pause().stop().destroy()
    }
}
