package com.alvevo.wedding.live

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.live.ui.LiveMoreItem
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {

    private var room: ActivityController<LiveActivity>? = null
    private var liveId = ""
    private var hostToken = ""
    private val otherRooms = mutableListOf<Pair<String, String>>() // rooms other hosts opened on the server: token, live id

    @After
    fun closeRooms() {
        room?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        if (liveId.isNotEmpty()) LiveSupport.post("/xitang/v1/live/stop", "{\"live_id\":\"$liveId\"}", hostToken)
        otherRooms.forEach { (token, id) -> LiveSupport.post("/xitang/v1/live/stop", "{\"live_id\":\"$id\"}", token) }
    }

    /** Grace, a matchmaker by the server's login, is offered every room type and opens a 3-person video room from the prepare screen. */
    private fun openRoom(): LiveActivity {
        LiveSupport.start()
        hostToken = LiveSupport.matchmaker()
        OtherSupport.appLogin(hostToken)
        val prepare = Robolectric.buildActivity(LivePrepareActivity::class.java).setup()
        for (id in intArrayOf(R.id.prepare_view_tab, R.id.prepare_type_meet, R.id.prepare_type_multi_angel, R.id.prepare_type_multi_encrypt))
            assertEquals(View.VISIBLE, prepare.get().findViewById<View>(id).visibility)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past NoDoubleClickListener's interval
        prepare.get().findViewById<View>(R.id.prepare_start_live).performClick()
        LiveSupport.until("room opened") { shadowOf(prepare.get()).peekNextStartedActivity() != null }
        room = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(prepare.get()).nextStartedActivity).setup()
        prepare.pause().stop().destroy()
        val live = room!!.get()
        val model = ViewModelProviders.of(live).get(LiveViewModel::class.java)
        LiveSupport.until("live, its PK state read") { model.liveId != null && model.pkInfoData.value != null }
        liveId = model.liveId!!
        return live
    }

    /** The host ends the room and gets the summary, counting who came by sex (Tom watched; his entry is in her chat). */
    @Test
    fun hostStartsAndEndsAVideoRoom() {
        val live = openRoom()
        LiveSupport.until("live on the server") { LiveSupport.liveRooms().any { it.getString("live_id") == liveId && it.getInt("live_type") == 1 } }
        LiveSupport.post("/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}", LiveSupport.serverLogIn("13800000004"))
        LiveSupport.until("Tom's entry line") { RoomsSupport.has(live.findViewById(R.id.lv_chat_msg), "Tom 进入了直播间") }
        live.findViewById<View>(R.id.live_close).performClick()
        ShadowLooper.idleMainLooper()
        LiveSupport.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == "结束" }!!.performClick()
        assertEquals("1人" to "0人", RoomsSupport.summaryCounts(live)) // 男嘉宾, 女嘉宾 (the 3-person rows kept)
        assertTrue(live.isFinishing)
        LiveSupport.until("ended on the server") { LiveSupport.liveRooms().none { it.getString("live_id") == liveId } }
    }

    /** The last IM message of type that this room sent to uid. */
    private fun im(uid: String, type: Int): JSONObject? {
        val l = JSONObject(TestServer.get("/debug/im?uid=$uid")).getJSONArray("messages")
        return (0 until l.length()).mapNotNull { l.getJSONObject(it).optJSONObject("message") }
            .lastOrNull { it.optInt("type") == type && it.optJSONObject("data")?.optString("live_id") == liveId }
    }

    /** The host refuses one seat apply (its line in her room chat, where she and a viewer chat) and takes another; the guest takes the seat, is muted, and her kick clears it; the viewer's chat line opens her card. */
    @Test
    fun hostRefusesAnApplyTakesAnotherAndKicksTheGuest() {
        val live = openRoom()
        val anna = LiveSupport.serverLogIn("13800000006")
        val mia = LiveSupport.serverLogIn("13800000002")
        LiveSupport.post("/xitang/v1/link/apply", "{\"live_id\":\"$liveId\"}", anna)
        LiveSupport.until("Anna's apply") { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_link_accept_title))?.text?.toString() == "Anna" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        LiveSupport.until("Anna refused") { im("10006", 221) != null }
        val chat = live.findViewById<View>(R.id.lv_chat_msg)
        LiveSupport.until("Anna's apply line") { RoomsSupport.has(chat, "Anna:") }
        RoomsSupport.chat(live, chat, liveId, anna)
        LiveSupport.post("/xitang/v1/link/apply", "{\"live_id\":\"$liveId\"}", mia)
        LiveSupport.until("Mia's apply") { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_link_accept_title))?.text?.toString() == "Mia" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        LiveSupport.until("Mia invited") { im("10002", 203) != null }
        val ticket = im("10002", 203)!!.getJSONObject("data").getString("ticket_id")
        LiveSupport.post("/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}", mia)
        val seat = live.findViewById<View>(R.id.link_live_view_1)
        LiveSupport.until("Mia on seat 1") { RoomsSupport.label(seat, "Mia") != null }

        seat.performLongClick() // the guest's menu: 闭麦 (her mic, not the host's)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        LiveSupport.until("Mia muted") { LiveSupport.post("/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}", hostToken).getJSONArray("link_users").getJSONObject(0).getBoolean("muted") }
        seat.performLongClick() // the guest's menu: 抱下麦
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        LiveSupport.until("seat 1 cleared") { RoomsSupport.label(seat, "Mia") == null }
        assertTrue("Mia told (209)", im("10002", 209) != null)
        RoomsSupport.tapRow(chat, "hi host") // a chat line's tap opens its sender's mini card
        LiveSupport.until("Anna's card") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { RoomsSupport.label(it, "Anna") } != null }
    }

    /** The host's own seat holds her; its tap opens her options, and she turns the room into an exclusive date. */
    @Test
    fun hostSwitchesToAnExclusiveDateFromHerSeat() {
        val live = openRoom()
        live.findViewById<View>(R.id.link_live_view_0).performClick()
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        LiveSupport.find(options) { it is LiveMoreItem && RoomsSupport.label(it, "视频专属") != null }!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        LiveSupport.until("exclusive") { LiveSupport.liveRooms().any { it.optString("live_id") == liveId && it.getInt("live_type") == 2 } }
    }

    /** The host asks for a PK while Mia's room waits for one: the PK runs, and the host ends it. */
    @Test
    fun hostStartsAndEndsAPK() {
        val live = openRoom()
        val mia = LiveSupport.serverLogIn("13800000002")
        otherRooms.add(mia to LiveSupport.post("/xitang/v1/live/start", "{\"live_type\":1}", mia).getString("live_id"))
        LiveSupport.post("/xitang/pk/play", "{}", mia)
        val pk = live.findViewById<View>(R.id.live_pk_container)
        RoomsSupport.label(pk, "发起PK")!!.performClick()
        LiveSupport.until("PK running") { RoomsSupport.label(pk, "结束PK") != null }
        RoomsSupport.label(pk, "结束PK")!!.performClick()
        LiveSupport.until("PK ended") { RoomsSupport.label(pk, "发起PK") != null }
        assertEquals(0, LiveSupport.post("/xitang/pk/info", "{\"uid\":\"10003\"}").getInt("state"))
    }

    /** The host shares her room to WeChat from the bottom bar; the share is reported for the room, as a living share (2). */
    @Test
    fun hostSharesTheRoom() {
        val live = openRoom()
        live.findViewById<View>(R.id.live_bottom_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wx_share).performClick()
        LiveSupport.until("share reported") {
            val l = JSONObject(TestServer.get("/debug/events")).getJSONArray("events")
            (0 until l.length()).map { l.getJSONObject(it) }.any { it.optString("event") == "share" && it.optString("live_id") == liveId && it.optString("type") == "2" }
        }
    }
}
