package com.alvevo.wedding.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.home.ui.InviteRecordFragment
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.lormera.user.UserProfileActivity
import testsupport.CoreSupport.call
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.until
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/** Suitable people and invite records: the suited users from the server, and the seat invites the watch screens kept. */
@RunWith(RobolectricTestRunner::class)
class RelatedActivityTest {

    /** The host invites the watching viewer to a seat: the watch screen keeps the invite, she accepts it in its dialog and takes the seat; its record takes her into the room. */
    @Test
    fun inviteRecordTakesTheViewerIntoTheRoom() {
        RoomsSupport.start()
        val name = "ri-${System.nanoTime()}"
        val (host, liveId) = RoomsSupport.hostRoom(name, 1)
        val uid = RoomsSupport.logIn("rv-$name", 2)
        val room = LiveSupport.watch(liveId, name)
        RoomsSupport.call(host, "/xitang/v1/link/multi_invite", "{\"live_id\":\"$liveId\",\"uids\":\"$uid\"}")
        until("invite kept") { InviteRecordManager.getInviteRecords().isNotEmpty() }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_sure).performClick() // the invite's dialog: she accepts
        until("seated") { RoomsSupport.guests(host, liveId) == 1 && RoomsSupport.label(room.get().window.decorView, "rv-$name") != null }
        room.pause().stop().destroy()
        try {
            val screen = Robolectric.buildActivity(RelatedActivity::class.java, Intent().putExtra("is_invite", true)).setup()
            val records = { screen.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is InviteRecordFragment } }
            until("invite listed") { find(records().requireView(), name) != null }
            generateSequence(find(records().requireView(), name)) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
            until("room entered") { shadowOf(screen.get()).peekNextStartedActivity() != null }
            assertEquals(WatchDetailActivity2::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
            screen.pause().stop().destroy()
        } finally {
            InviteRecordManager.getInviteRecords().toList().forEach { InviteRecordManager.removeInvite(it) }
        }
    }

    /** The suited tab lists the people the server finds suited; one who is not live opens on a tap as a profile; with no room live
     *  正在相亲 shows its placeholder, and once a host is live and the page refreshed, the host's card shows the host's age and the
     *  list's footer is back. */
    @Test
    fun suitedPersonOpensTheirProfile() {
        val me = logIn("related-suited")
        val name = "rh-${System.nanoTime()}"
        TestServer.post("/test/endLives", "{}", null)
        call("/gw/bizUser/userInfo/fillAfterReg", "{\"nickname\":\"Suited${System.nanoTime() % 100000}\",\"gender\":1,\"birthday\":\"1992-02-02\"}", me.getString("token"))
        val offered = call("/xitang/v1/feeds/suited", "{}", me.getString("token")).getJSONArray("list")
        val user = (0 until offered.length()).map { offered.getJSONObject(it) }.first { it.optString("live_id").isEmpty() }
        val screen = Robolectric.buildActivity(RelatedActivity::class.java).setup()
        val root = screen.get().window.decorView
        until("suited listed") { find(root, user.getString("nickname")) != null }
        shadowOf(screen.get()).clearNextStartedActivities()
        generateSequence(find(root, user.getString("nickname"))) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        val next = shadowOf(screen.get()).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next?.component?.className)
        assertEquals(user.getString("uid"), next!!.getStringExtra("uid"))
        val list = LiveSupport.find(root) { it is RecyclerView && it.adapter is com.alvevo.wedding.home.ui.RelatedAdapter } as RecyclerView
        until("no room live") { list.scrollToPosition(list.adapter!!.itemCount - 1); find(list, "暂无正在相亲的房间") != null }
        val (host, liveId) = RoomsSupport.hostRoom(name, 1)
        (LiveSupport.find(root) { it is com.bralefen.baseui.feed.RecyclerListViewWrapper<*, *> } as com.bralefen.baseui.feed.RecyclerListViewWrapper<*, *>).refresh()
        until("live card") { list.scrollToPosition(list.adapter!!.itemCount - 1); LiveSupport.find(list) { it is TextView && it.text.endsWith(name) } != null } // its matchmaker line
        val card = LiveSupport.find(list) { it is TextView && it.text.endsWith(name) }!!.parent as android.view.View
        val age = RoomsSupport.call(host, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").getJSONObject("anchor").getInt("age")
        assertEquals("${age}岁", card.findViewById<TextView>(R.id.tv_age).text.toString()) // once read 0岁
        until("footer back") { find(list, "没有更多了") != null } // it was gone for good once the placeholder had shown
        RoomsSupport.call(host, "/xitang/v1/live/stop", "{\"live_id\":\"$liveId\"}")
        screen.pause().stop().destroy()
    }
}
