package com.alvevo.wedding.watch

import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alvevo.wedding.watch.ui.DialogLiveFeedback
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import com.alvevo.wedding.input.InputDialogFragment
import com.alvevo.wedding.input.InputDialogListener
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.alvevo.wedding.wallet.model.BalanceService
import java.util.concurrent.TimeUnit
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

@RunWith(RobolectricTestRunner::class)
class WatchEnterTest {

    private val tag = System.nanoTime().toString()

    /** The live 3-person room of host h (signed in on the server) watched by a new viewer: (host token, live id, watch screen). */
    private fun watched(h: String): Triple<String, String, org.robolectric.android.controller.ActivityController<WatchDetailActivity2>> {
        val (host, liveId) = RoomsSupport.hostRoom("$h-$tag", 1)
        RoomsSupport.logIn("v$h-$tag")
        return Triple(host, liveId, LiveSupport.watch(liveId, "$h-$tag"))
    }

    /** Waits, moving the clock by step ms each time, until a text starting with prefix is on the screen. */
    private fun shows(screen: android.app.Activity, prefix: String, step: Long) = LiveSupport.until(prefix) {
        ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
        RoomsSupport.text(screen.window.decorView, prefix) != null
    }

    /** A viewer enters a live 3-person room (EnterLiveHelper opens the watch screen): it shows its host, and the viewer is in the audience. */
    @Test
    fun viewerEntersAndWatchesARoom() {
        LiveSupport.start()
        val liveId = LiveSupport.post("/xitang/v1/live/start", "{\"live_type\":1}", LiveSupport.matchmaker()).getString("live_id")
        LiveSupport.logIn("13800000005")
        val ctl = LiveSupport.watch(liveId, "Grace")
        assertTrue(ctl.get().supportFragmentManager.fragments.any { it is WatchDetailItemFragment && it.isResumed })
        assertTrue(LiveSupport.liveRooms().first { it.getString("live_id") == liveId }.getInt("audience_count") >= 1)
        ctl.pause().stop().destroy()
    }

    /** In the watched room's chat the host's line carries the host's role icon before the name; a viewer's line none, and 私聊 on his card opens a chat with him. */
    @Test
    fun hostsChatLineShowsTheRoleIcon() {
        RoomsSupport.start()
        val (host, liveId, ctl) = watched("rh")
        RoomsSupport.call(host, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"welcome all\"}")
        RoomsSupport.call(RoomsSupport.signIn("rw-$tag").getString("token"), "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hello host\"}")
        val icons = { text: String ->
            (LiveSupport.find(ctl.get().window.decorView) { it is TextView && it.text.contains(text) } as TextView?)
                ?.let { (it.text as Spanned).getSpans(0, it.text.length, ReplacementSpan::class.java).size }
        }
        LiveSupport.until("both lines") { icons("welcome all") != null && icons("hello host") != null }
        assertEquals(1, icons("welcome all"))
        assertEquals(0, icons("hello host"))
        val room = ctl.get().supportFragmentManager.fragments.first { it is WatchDetailItemFragment && it.isResumed } // 私聊 on his card: the chat with him over the room
        assertEquals("rw-$tag", RoomsSupport.chatFromCard(room.childFragmentManager, ctl.get().window.decorView, "hello host").requireView().findViewById<TextView>(R.id.chat_nickname).text.toString())
        ctl.pause().stop().destroy()
    }

    /** A room-enter message naming no room (read as this room's) shows its line on the watch screen. */
    @Test
    fun enterMessageWithoutRoomIdShows() {
        RoomsSupport.start()
        val (_, liveId, ctl) = watched("ne")
        val guest = RoomsSupport.signIn("ng-$tag").getJSONObject("userInfo").getString("uid")
        val enter = "{\"type\":21,\"timestamp\":${System.currentTimeMillis() / 1000},\"data\":{\"operate_by\":{\"uid\":\"$guest\",\"nickname\":\"ng-$tag\"},\"text\":\"进入了直播间\"}}"
        TestServer.post("/im/send?from=$guest&group=$liveId", org.json.JSONObject().put("kind", "msg").put("elem", 2).put("data", enter).toString(), null)
        LiveSupport.until("entry line") { RoomsSupport.has(ctl.get().window.decorView, "ng-$tag") }
        ctl.pause().stop().destroy()
    }

    /** The next room, swiped to, is loaded by id: its viewer is offered the host's single group (no host-only invite posted). */
    @Test
    fun swipedRoomOffersItsHostsSingleGroup() {
        RoomsSupport.start()
        RoomsSupport.hostRoom("sa-$tag", 1)
        val ctl = watched("sb").third
        (LiveSupport.find(ctl.get().window.decorView) { it is ViewPager2 } as ViewPager2).currentItem = 1
        LiveSupport.until("join line") { LiveSupport.find(ctl.get().window.decorView) { it is TextView && it.isShown && it.text.contains("单身团，有适合的嘉宾") } != null }
        ctl.pause().stop().destroy()
    }

    /** The host ends the live: the panel names the host and lists the rooms still live, with their hosts' ages. */
    @Test
    fun endedPanelNamesTheHostAndListsRooms() {
        RoomsSupport.start()
        RoomsSupport.hostRoom("eo-$tag", 1)
        val (host, liveId, ctl) = watched("eh")
        RoomsSupport.call(host, "/xitang/v1/live/stop", "{\"live_id\":\"$liveId\"}")
        val panel = { LiveSupport.find(ctl.get().window.decorView) { it is WatchFinishView && it.isShown } }
        LiveSupport.until("rooms listed") { (panel()?.findViewById<RecyclerView>(R.id.finish_recycle_view)?.childCount ?: 0) > 0 }
        assertEquals("eh-$tag", panel()!!.findViewById<TextView>(R.id.watch_finish_nickname).text.toString())
        assertTrue(panel()!!.findViewById<TextView>(R.id.tv_age).text[0] != '0') // a room's card: its host's age
        ctl.pause().stop().destroy()
    }

    /** Tom's backpack (Rose x3) in the room's gift panel: a Rose tapped twice is sent and leaves the backpack. */
    @Test
    fun backpackItemIsSentAndLeavesTheBackpack() {
        LiveSupport.start()
        val host = LiveSupport.matchmaker()
        val liveId = LiveSupport.post("/xitang/v1/live/start", "{\"live_type\":1}", host).getString("live_id")
        LiveSupport.logIn("13800000004")
        val ctl = LiveSupport.watch(liveId, "Grace")
        val root = ctl.get().window.decorView
        LiveSupport.find(root) { it.id == R.id.live_bottom_gift && it.isShown }!!.performClick()
        LiveSupport.until("backpack shown") { RoomsSupport.text(root, "Rose x3") != null }
        var cell: android.view.View = RoomsSupport.text(root, "Rose x3")!!
        while (cell.parent !is RecyclerView) cell = cell.parent as android.view.View
        cell.performClick() // selects
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        cell.performClick() // sends
        LiveSupport.until("sent") { RoomsSupport.text(root, "Rose x2") != null }
        val bag = LiveSupport.post("/xitang/v1/backpack/list", "{}", UserUtils.getToken()).getJSONArray("list")
        assertEquals(2, (0 until bag.length()).map { bag.getJSONObject(it) }.first { it.getString("relate_id") == "1" }.getInt("count"))
        ctl.pause().stop().destroy()
    }

    /** Applied for on the limit page, the date opens from the home list on the host's invite; the host
     *  ends it. No call goes out twice or after the end. */
    @Test
    fun exclusiveDateIsEnteredFromTheHomeList() {
        RoomsSupport.start()
        val (host, liveId) = RoomsSupport.hostRoom("xh-$tag", 2)
        val uid = RoomsSupport.logIn("xv-$tag")
        TestServer.credit(uid, 100)
        val home = Robolectric.buildActivity(com.alvevo.wedding.home.ui.MainActivity::class.java).setup()
        WatchDetailActivity2.start(home.get(), liveId, 2)
        val limit = Robolectric.buildActivity(WatchDetailActivity2::class.java, shadowOf(home.pause().get()).nextStartedActivity).setup()
        val apply = { RoomsSupport.label(limit.get().window.decorView, "立即申请")?.takeIf { it.isShown } }
        LiveSupport.until("apply offered") { apply() != null && BalanceService.getBalance() == 100L }
        apply()!!.performClick()
        RoomsSupport.label(ShadowDialog.getLatestDialog().window!!.decorView, "立即申请")!!.performClick()
        limit.pause().stop().destroy()
        home.resume()
        val applies = { RoomsSupport.call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list") }
        LiveSupport.until("apply sent") { applies().length() == 1 }
        RoomsSupport.call(host, "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"${applies().getJSONObject(0).getString("ticket_id")}\"}")
        LiveSupport.until("room opened") { shadowOf(home.get()).peekNextStartedActivity()?.component?.className == WatchDetailActivity2::class.java.name }
        val ctl = Robolectric.buildActivity(WatchDetailActivity2::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        LiveSupport.until("linked") { ctl.get().findViewById<TextView>(R.id.watch_link_apply_title).text == "连接中" }
        RoomsSupport.call(host, "/xitang/v1/link/disconnect", "{\"live_id\":\"$liveId\",\"uid\":\"$uid\"}")
        LiveSupport.until("left") { ctl.get().isFinishing }
        assertEquals(0, applies().length())
        assertTrue(listOf("already linked", "not linked").none { ShadowToast.showedToast(it) })
        ctl.pause().stop().destroy()
        home.pause().stop().destroy()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /** Sharing the watched room goes through the share app (none here: asked to install it) and is reported. */
    @Test
    fun roomShareReachesTheShareApp() {
        RoomsSupport.start()
        val (_, liveId, ctl) = watched("ph")
        LiveSupport.find(ctl.get().window.decorView) { it.id == R.id.live_bottom_share && it.isShown }!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.circle_share).performClick()
        LiveSupport.until("share app asked") {
            ShadowToast.getTextOfLatestToast() == com.bralefen.utils.StringUtils.getString2(R.string.please_install_wx)
        }
        LiveSupport.until("reported") { TestServer.get("/debug/events").contains("\"live_id\":\"$liveId\"") }
        ctl.pause().stop().destroy()
    }

    /** Three quick Roses of a friend under one repeat id count up to x3; the giver (the room's VIP)
     *  enters and the entrance shows; a minute in, the gift bubble shows over the gift button. */
    @Test
    fun giversRosesCountUpTheirEntryShowsAndTheGiftBubbleFollows() {
        RoomsSupport.start()
        val (host, liveId, ctl) = watched("rc")
        val fan = RoomsSupport.signIn("vip-$tag") // another device's user, with coins
        TestServer.credit(fan.getJSONObject("userInfo").getString("uid"), 10)
        val hostUid = RoomsSupport.call(host, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}").getJSONObject("host").getString("uid")
        repeat(3) {
            RoomsSupport.call(fan.getString("token"), "/xitang/v1/gift/send_room",
                "{\"relate_id\":\"$liveId\",\"receiver\":\"$hostUid\",\"gift_id\":\"1\",\"repeat_id\":\"combo-$tag\"}")
        }
        shows(ctl.get(), "x3", 300) // counts step every 300 ms
        RoomsSupport.call(fan.getString("token"), "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}")
        shows(ctl.get(), "贵宾 vip-$tag", 2000) // each entrance shows for 2 s, one after another
        RoomsSupport.call(fan.getString("token"), "/xitang/v1/friends/back_star", "{\"target\":\"${UserUtils.getUid()}\"}")
        RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/friends/back_star", "{\"target\":\"${fan.getJSONObject("userInfo").getString("uid")}\"}")
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        LiveSupport.until("bubble") {
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.let { it.isShowing && RoomsSupport.text(it.contentView, "送份礼物") != null } == true
        }
        ctl.pause().stop().destroy()
    }

    /** The host's feedback dialog and the chat input are showing when the system rebuilds the screen (a rotation): the feedback comes back for the same host, the input (its listener was the old screen) closes. */
    @Test
    fun recreatedScreenKeepsTheFeedbackAndClosesTheInput() {
        LiveSupport.start()
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        DialogLiveFeedback("1", "1", true).show(screen.get().supportFragmentManager, "dialog_live_feedback")
        InputDialogFragment(object : InputDialogListener {
            override fun sendMessage(content: String) {}
            override fun onDismiss() {}
            override fun onOptionSelected(position: Int) {}
        }).show(screen.get().supportFragmentManager, "dialog_input")
        ShadowLooper.idleMainLooper()
        // the input shows its quick phrases
        screen.get().supportFragmentManager.findFragmentByTag("dialog_input")!!.requireView().findViewById<TextView>(R.id.quick_speak_button).performClick()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        val feedback = screen.get().supportFragmentManager.findFragmentByTag("dialog_live_feedback")!!.requireView()
        assertEquals("月老评分（必填）", feedback.findViewById<TextView>(R.id.live_feedback_pingfen).text.toString())
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("dialog_input"))
        screen.pause().stop().destroy()
    }
}
