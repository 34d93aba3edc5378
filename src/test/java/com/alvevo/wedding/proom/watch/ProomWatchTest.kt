package com.alvevo.wedding.proom.watch

import android.view.View
import android.widget.EditText
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.watch.EnterLiveHelper
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * A viewer enters a 7-person room from EnterLiveHelper, taps an empty seat and applies by voice (303 invite back
 * once the host accepts), takes the seat and connects; leaving asks first and gives the seat up.
 */
@RunWith(RobolectricTestRunner::class)
class ProomWatchTest {

    @Test
    fun viewerAppliesByVoiceTakesTheSeatAndLeaves() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (host, liveId) = RoomsSupport.hostRoom("pw-host-$tag", LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
        RoomsSupport.logIn("pw-viewer-$tag")
        val controller = RoomsSupport.enter(liveId, LiveTypeBean.LIVE_TYPE_MULTIPLE.value, ProomWatchActivity::class.java)
        val screen = controller.get()
        val root = screen.window.decorView
        assertTrue("host shown", TestServer.await { RoomsSupport.text(root, "pw-host-$tag") != null })
        RoomsSupport.call(host, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hi viewers\"}") // 私聊 on the host's card: the chat with him over the room
        val room = screen.supportFragmentManager.fragments.first { it is ProomWatchFragment }
        assertEquals("pw-host-$tag", RoomsSupport.chatFromCard(room.childFragmentManager, root, "hi viewers").requireView().findViewById<android.widget.TextView>(R.id.chat_nickname).text.toString())

        screen.findViewById<View>(R.id.proom_user_link_1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.voice_apply).performClick()
        RoomsSupport.acceptApply(host, liveId)
        assertTrue("connected", TestServer.await { RoomsSupport.text(root, "下麦") != null })
        assertEquals(1, RoomsSupport.guests(host, liveId))

        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm)?.performClick()
        assertTrue("seat given up", TestServer.await { RoomsSupport.guests(host, liveId) == 0 })
        controller.pause().stop().destroy() // the left room's screen goes, as on a device (it no longer takes room messages)
    }

    /** A room-enter message naming no room (read as the current room's) shows its line: the viewer's screen takes it. */
    @Test
    fun enterMessageWithoutRoomIdShows() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val liveId = RoomsSupport.hostRoom("pe-host-$tag", LiveTypeBean.LIVE_TYPE_MULTIPLE.value).second
        val guest = RoomsSupport.signIn("pe-guest-$tag").getJSONObject("userInfo").getString("uid")
        RoomsSupport.logIn("pe-viewer-$tag")
        val controller = RoomsSupport.enter(liveId, LiveTypeBean.LIVE_TYPE_MULTIPLE.value, ProomWatchActivity::class.java)
        val root = controller.get().window.decorView
        assertTrue("host shown", TestServer.await { RoomsSupport.text(root, "pe-host-$tag") != null })
        val enter = "{\"type\":21,\"timestamp\":${System.currentTimeMillis() / 1000},\"data\":{\"operate_by\":{\"uid\":\"$guest\",\"nickname\":\"pe-guest-$tag\"},\"text\":\"进入了直播间\"}}"
        TestServer.post("/im/send?from=$guest&group=$liveId", org.json.JSONObject().put("kind", "msg").put("elem", 2).put("data", enter).toString(), null)
        assertTrue("entry line", TestServer.await { RoomsSupport.has(root, "pe-guest-$tag") })
        controller.pause().stop().destroy()
    }

    /** An encrypted room asks the viewer for its password: a wrong one is refused, the right one opens the room. */
    @Test
    fun encryptedRoomOpensOnlyWithItsPassword() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val host = RoomsSupport.signIn("pp-host-$tag").getString("token")
        val liveId = RoomsSupport.call(host, "/xitang/v1/live/start", "{\"live_type\":7,\"password\":\"1234\"}").getString("live_id")
        RoomsSupport.logIn("pp-viewer-$tag")
        val launcher = RoomsSupport.launcher()
        val enter = { password: String ->
            EnterLiveHelper(launcher).enterLive(liveId, LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value, null)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.live_password_edit).setText(password)
            dialog.findViewById<View>(R.id.live_password_confirm).performClick()
        }
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        enter("9999")
        TestServer.until("refusal shown") { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
        assertNull("wrong password refused", shadowOf(launcher).peekNextStartedActivity())
        enter("1234")
        assertTrue("room opened", TestServer.await { shadowOf(launcher).peekNextStartedActivity() != null })
        val controller = Robolectric.buildActivity(ProomWatchActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        assertTrue("host shown", TestServer.await { RoomsSupport.text(controller.get().window.decorView, "pp-host-$tag") != null })
        controller.pause().stop().destroy()
    }
}
