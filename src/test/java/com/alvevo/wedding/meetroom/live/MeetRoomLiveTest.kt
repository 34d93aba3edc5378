package com.alvevo.wedding.meetroom.live

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alvevo.wedding.live.model.LiveTypeBean
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/** Grace's meet room from LivePrepareActivity: a guest seated, the game started, the notice set, a chat (and a private one from the guest's card), the room ended, its summary counting the guest who sat. */
@RunWith(RobolectricTestRunner::class)
class MeetRoomLiveTest {

    @Test
    fun hostSeatsAGuestStartsTheGameAndSetsTheNotice() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        OtherSupport.appLogin(LiveSupport.matchmaker()) // a matchmaker by the server's login may open a meet room
        val (controller, liveId) = RoomsSupport.startLive(R.id.prepare_type_meet, null, MeetRoomLiveActivity::class.java)
        val screen = controller.get()

        val her = RoomsSupport.signIn("ml-guest-$tag", 2) // a woman takes the seat, a man watches
        val guest = her.getString("token")
        RoomsSupport.call(guest, "/platform/v1/message/im", "{\"target\":\"${com.bralefen.utils.UserUtils.getUid()}\",\"text\":\"earlier $tag\"}")
        RoomsSupport.call(RoomsSupport.signIn("ml-viewer-$tag").getString("token"), "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}")
        val info = { RoomsSupport.call(guest, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}") }
        assertTrue("room live", TestServer.await { info().optInt("live_type") == LiveTypeBean.LIVE_TYPE_MEET.value })
        val ticket = RoomsSupport.call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":1}").getString("ticket_id")
        var seated = false
        assertTrue("apply taken", TestServer.await {
            seated = seated || RoomsSupport.call(guest, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}").has("forward_sn")
            seated
        })
        assertEquals(1, RoomsSupport.guests(guest, liveId))

        screen.findViewById<View>(R.id.meetroom_start_game).performClick()
        assertTrue("game started", TestServer.await { screen.findViewById<View>(R.id.meetroom_start_game).visibility != View.VISIBLE })

        screen.findViewById<View>(R.id.meetroom_notice).performClick()
        assertTrue("notice sheet", TestServer.await { screen.supportFragmentManager.findFragmentByTag("dialog_set_notice")?.view != null })
        val notice = screen.supportFragmentManager.findFragmentByTag("dialog_set_notice") as DialogFragment
        notice.requireView().findViewById<EditText>(R.id.meet_notice_input).setText("notice $tag")
        notice.requireView().findViewById<View>(R.id.meet_notice_save).performClick()
        assertTrue("notice set", TestServer.await { info().optString("notice") == "notice $tag" })

        RoomsSupport.chat(screen, screen.findViewById(R.id.meetroom_chat_msg), liveId, guest)
        // 私聊 on her card: the chat over the room lists her earlier line (no seat signal), and Grace's line there reaches her
        val dm = RoomsSupport.chatFromCard(screen.supportFragmentManager, screen.findViewById(R.id.meetroom_chat_msg), "hi host")
        TestServer.until("history, no seat signal") { (0 until dm.messageAdapter.itemCount).mapNotNull { dm.messageAdapter.getItem(it)?.timMessage }.map { it.textElem?.text } == listOf("earlier $tag") }
        dm.requireView().findViewById<EditText>(R.id.chat_et).apply { setText("dm $tag") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        TestServer.until("line reached her") { TestServer.get("/im/poll?user=${her.getJSONObject("userInfo").getString("uid")}&since=0").contains("dm $tag") }

        // 私信 in the bottom bar closes an IM dialog left open over the room
        DialogFragment().show(screen.supportFragmentManager, "dialog_im")
        screen.supportFragmentManager.executePendingTransactions()
        RoomsSupport.text(screen.findViewById(R.id.meetroom_bottom), "私信")!!.performClick()
        assertTrue("IM dialog closed", TestServer.await { screen.supportFragmentManager.findFragmentByTag("dialog_im") == null })

        screen.onBackPressed()
        // the close dialog's cancel button is "结束直播" (end the live)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_cancel).performClick()
        assertTrue("room closed", TestServer.await { info().optInt("code") == 3001 })
        assertEquals("1人", RoomsSupport.summaryCounts(screen).first) // 上麦嘉宾: the seated woman
        controller.pause().stop().destroy() // the finished screen goes, as on a device (the app is no longer hosting)
    }
}
