package com.alvevo.wedding.meetroom.watch

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alvevo.wedding.live.model.LiveTypeBean
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.bralefen.utils.UserUtils
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * A viewer enters a meet room from EnterLiveHelper, taps an empty seat (apply, as the meet-link 501 to the host),
 * the host accepts, the viewer's screen takes the invite (503) and the seat (507) with the viewer's name; leaving asks
 * first and gives the seat up. A notice the host sets shows as a bubble. A seated viewer picks a partner
 * and sends a guest a gift.
 */
@RunWith(RobolectricTestRunner::class)
class MeetRoomWatchTest {

    private val tag = System.nanoTime().toString()
    private lateinit var host: String
    private lateinit var liveId: String
    private lateinit var controller: ActivityController<MeetRoomWatchActivity>

    @Test
    fun viewerTakesASeatAndLeavesIt() {
        val screen = seated()
        assertEquals(1, RoomsSupport.guests(host, liveId))

        // the host's new notice shows as a bubble
        RoomsSupport.call(host, "/xitang/v1/meet/notice", "{\"live_id\":\"$liveId\",\"notice\":\"notice $tag\"}")
        val bubble = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        assertTrue("notice bubble", TestServer.await { bubble()?.let { RoomsSupport.text(it, "notice $tag") } != null })

        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertTrue("seat given up", TestServer.await { RoomsSupport.guests(host, liveId) == 0 })
        assertTrue(screen.isFinishing)
    }

    /** In the game the viewer long-presses the guest on seat 2: the server keeps the pick, both seats show it. */
    @Test
    fun viewerPicksAPartnerInTheGame() {
        val root = seated().window.decorView
        val guest = RoomsSupport.signIn("mw-guest-$tag").getString("token")
        val ticket = RoomsSupport.call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":2}").getString("ticket_id")
        for (who in listOf(host, guest)) // the host takes the guest's apply, the guest the seat
            RoomsSupport.call(who, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        RoomsSupport.call(host, "/xitang/v1/meet/game/start", "{\"live_id\":\"$liveId\"}")
        assertTrue("guest on seat 2", TestServer.await { RoomsSupport.text(root, "2 mw-guest-$tag") != null })

        // the guest's seat opens the gift panel with his balance: a Heart (10) is sent
        val me = UserUtils.getUid()
        TestServer.credit(me, 50)
        RoomsSupport.text(root, "2 mw-guest-$tag")!!.performClick()
        val heart = { LiveSupport.find(root) { it is TextView && it.text == "Heart" }?.parent as View? }
        assertTrue("panel", TestServer.await { heart() != null && root.findViewById<TextView>(R.id.gift_view_balance).text == "50" })
        repeat(2) { heart()!!.performClick(); ShadowLooper.idleMainLooper() }
        assertTrue("debited", TestServer.await { LiveSupport.balance(me) == 40 })

        RoomsSupport.text(root, "2 mw-guest-$tag")!!.performLongClick()
        assertTrue("picked", TestServer.await { RoomsSupport.text(root, "2 mw-guest-$tag")!!.text.endsWith("✓") })
        assertTrue(RoomsSupport.text(root, "1 mw-viewer-$tag")!!.text.endsWith("♥2"))
        controller.pause().stop().destroy()
    }

    /** The viewer's meet room shows its host and the host's chat line (its tap opens her card, whose 私聊 opens the chat with her), and offers the game (not its end). */
    @Test
    fun viewerSeesTheHost() {
        val root = entered()
        assertTrue("host shown", TestServer.await { RoomsSupport.text(root, "mw-host-$tag") != null })
        RoomsSupport.call(host, "/platform/v1/message/im", "{\"target\":\"${UserUtils.getUid()}\",\"text\":\"earlier $tag\"}")
        RoomsSupport.call(host, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hi all\"}")
        val chat = root.findViewById<View>(R.id.meetroom_chat_msg)
        assertTrue("chat line", TestServer.await { LiveSupport.find(chat) { it is TextView && it.text.contains("hi all") } != null })
        // its tap opens the host's mini card; 私聊 there opens the chat with her over the room: her earlier line, and the viewer's line reaches her
        val room = controller.get().supportFragmentManager.fragments.first { it is MeetRoomWatchFragment }
        val dm = RoomsSupport.chatFromCard(room.childFragmentManager, chat, "hi all")
        TestServer.until("history") { (0 until dm.messageAdapter.itemCount).mapNotNull { dm.messageAdapter.getItem(it)?.timMessage }.map { it.textElem?.text } == listOf("earlier $tag") }
        dm.requireView().findViewById<EditText>(R.id.chat_et).also { it.setText("dm $tag") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val hostUid = RoomsSupport.call(host, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").getJSONObject("matchmaker_info").getString("uid")
        TestServer.until("line reached her") { TestServer.get("/im/poll?user=$hostUid&since=0").contains("dm $tag") }
        assertEquals(null, RoomsSupport.label(root, "结束游戏"))
        controller.pause().stop().destroy()
    }

    /** The viewer in the host's meet room, entered from EnterLiveHelper; the screen's root. */
    private fun entered(): View {
        RoomsSupport.start()
        RoomsSupport.hostRoom("mw-host-$tag", LiveTypeBean.LIVE_TYPE_MEET.value).let { host = it.first; liveId = it.second }
        RoomsSupport.logIn("mw-viewer-$tag")
        controller = RoomsSupport.enter(liveId, LiveTypeBean.LIVE_TYPE_MEET.value, MeetRoomWatchActivity::class.java)
        return controller.get().window.decorView
    }

    /** The viewer in the host's meet room (entered from EnterLiveHelper) on seat 1: tapped empty, taken by the host. */
    private fun seated(): MeetRoomWatchActivity {
        val root = entered()
        assertTrue("seats shown", TestServer.await { RoomsSupport.text(root, "1 号麦 空") != null })
        RoomsSupport.text(root, "1 号麦 空")!!.performClick()
        RoomsSupport.acceptApply(host, liveId)
        assertTrue("on seat 1", TestServer.await { RoomsSupport.text(root, "1 mw-viewer-$tag") != null })
        return controller.get()
    }
}
