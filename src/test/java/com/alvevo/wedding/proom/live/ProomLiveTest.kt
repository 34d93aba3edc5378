package com.alvevo.wedding.proom.live

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.proom.live.ui.ProomUsersWrapperDialog
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.ui.DialogMiniCardFragment
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.lormera.message.ClickUserListener
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testsupport.CoreSupport
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * Grace opens 7-person, encrypted and angel rooms from LivePrepareActivity; she turns one apply down and takes
 * the next from the apply badge's list (its line in the room chat), mutes, chats with (an emotion too), silences (her chat row's card), blocks (私聊 refused) and unseats the guest,
 * crowns an angel, invites a giver; closing ends the live, its summary counting the seated guest (not a man or woman watching, whose entry line names them once).
 */
@RunWith(RobolectricTestRunner::class)
class ProomLiveTest {

    private val tag = System.nanoTime().toString()
    private lateinit var host: String
    private lateinit var liveId: String
    private lateinit var guest: String
    private lateinit var guestUid: String

    @Test
    fun hostAcceptsAGuestAndClosesTheRoom() {
        val controller = open(LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
        val screen = controller.get()
        assertTrue("host's wording before a seat sync", RoomsSupport.label(screen.findViewById(R.id.proom_user_link_1), "1号麦") != null)
        RoomsSupport.call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":1}")
        TestServer.until("apply shown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick() // the host turns the apply down
        assertTrue("apply rejected", TestServer.await { RoomsSupport.call(guest, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list").length() == 0 })
        val ticket = RoomsSupport.call(guest, "/xitang/v1/multi_link/apply", "{\"live_id\":\"$liveId\",\"seat_id\":1}").getString("ticket_id")
        TestServer.until("apply shown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss() // left for later: the apply badge lists it
        screen.findViewById<View>(R.id.proom_link_apply_container).performClick()
        val list = { ShadowDialog.getLatestDialog().takeIf { it.findViewById<View>(R.id.btn_accept) != null } }
        TestServer.until("applies listed") { list()?.let { RoomsSupport.text(it.window!!.decorView, "p-guest-$tag") } != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the row's button takes no tap within a second
        list()!!.findViewById<View>(R.id.btn_accept).performClick()
        TestServer.until("seated") { RoomsSupport.call(guest, "/xitang/v1/multi_link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}").has("forward_sn") }
        val seat = screen.findViewById<View>(R.id.proom_user_link_1)
        assertTrue("guest on seat 1", TestServer.await { RoomsSupport.text(seat, "p-guest-$tag") != null })
        TestServer.until("apply line") { RoomsSupport.has(screen.findViewById(R.id.proom_chat_msg), "p-guest-$tag: 申请上麦") }
        RoomsSupport.text(seat, "麦")!!.performClick() // the host mutes the guest's mic
        assertTrue("guest muted", TestServer.await { RoomsSupport.text(seat, "静音") != null })

        val chat = screen.findViewById<View>(R.id.proom_chat_msg)
        RoomsSupport.chat(screen, chat, liveId, guest)
        RoomsSupport.label(screen.findViewById(R.id.proom_bottom_view), "表情")!!.performClick()
        val pager = { (screen.supportFragmentManager.findFragmentByTag("dialog_emotion") as? DialogFragment)?.view?.findViewById<ViewPager>(R.id.emotion_view_viewpager) }
        TestServer.until("emotions listed") { (pager()?.childCount ?: 0) > 0 }
        (pager()!!.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        TestServer.until("emotion line") { RoomsSupport.has(chat, "[Smile]") }
        RoomsSupport.tapRow(chat, "hi host") // the guest's card: the host silences her
        val card = { screen.supportFragmentManager.findFragmentByTag("dialog_mini_card")?.view?.findViewById<View>(R.id.mini_card_silence) }
        TestServer.until("card") { card() != null }
        card()!!.performClick()
        TestServer.until("silenced") { RoomsSupport.call(guest, "/xitang/v1/message/barrage", "{\"target\":\"$liveId\",\"text\":\"hi\"}").optString("msg").contains("silenced") }
        RoomsSupport.call(host, "/gw/userRelation/blacklist/addBlacklist", "{\"uid\":[\"$guestUid\"]}") // she blocks the guest: 私聊 on his card refuses her line
        RoomsSupport.chatFromCard(screen.supportFragmentManager, chat, "hi host").requireView().findViewById<EditText>(R.id.chat_et).apply { setText("hi $tag") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        TestServer.until("refused") { testsupport.CorebSupport.toast() == "你已拉黑对方，无法发送消息" }
        DialogFragment().show(screen.supportFragmentManager, "dialog_im") // 私信 in the bottom bar closes an IM dialog left open
        screen.supportFragmentManager.executePendingTransactions()
        RoomsSupport.text(screen.findViewById(R.id.proom_bottom_view), "私信")!!.performClick()
        assertTrue("IM dialog closed", TestServer.await { screen.supportFragmentManager.findFragmentByTag("dialog_im") == null })
        for (gender in 1..2) RoomsSupport.call(RoomsSupport.signIn("p-viewer$gender-$tag", gender).getString("token"), "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"}") // a man and a woman watch
        TestServer.until("entry line") { RoomsSupport.has(chat, "p-viewer2-$tag 进入了直播间") }
        assertTrue("name once", !RoomsSupport.has(chat, "p-viewer2-$tag p-viewer2-$tag"))
        seat.performLongClick() // a long tap on her seat takes her off
        TestServer.until("seat 1 cleared") { RoomsSupport.text(seat, "p-guest-$tag") == null && RoomsSupport.guests(guest, liveId) == 0 }

        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertEquals("1人", RoomsSupport.summaryCounts(screen).first) // 上麦嘉宾: the seated guest, not the man and woman watching
        assertEquals(3001, info().optInt("code"))
        controller.pause().stop().destroy() // the finished screen goes, as on a device (its timers stop)
    }

    /** The host's encrypted room: the password the host gave goes with the start, and the server asks viewers for it. */
    @Test
    fun encryptedRoomTakesTheHostsPassword() {
        val controller = open(LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value, "4321")
        assertEquals(3003, info().optInt("code"))
        controller.pause().stop().destroy()
    }

    /** The angel room counts down; the host crowns the guest on the seat (asked first), and the crown is kept. */
    @Test
    fun hostCrownsTheAngel() {
        val controller = open(LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value)
        RoomsSupport.seat(guest, liveId)
        val action = controller.get().findViewById<TextView>(R.id.proom_angle_action)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the crown button takes no second tap within a second
        action.performClick()
        assertTrue("asked", TestServer.await { RoomsSupport.text(ShadowDialog.getLatestDialog().window!!.decorView, "加冕麦上嘉宾") != null })
        RoomsSupport.label(ShadowDialog.getLatestDialog().window!!.decorView, "确认")!!.performClick()
        assertTrue("crowned", TestServer.await { action.text.toString() == "已加冕" })
        assertTrue(info().getJSONArray("link_users").getJSONObject(0).getBoolean("crown"))
        controller.pause().stop().destroy()
    }

    /** The host opens the room's online list (the strip's "more") and invites a guest who gave a gift; the guest gets the invite. */
    @Test
    fun hostInvitesAGiverToTheMic() {
        val controller = open(LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
        val screen = controller.get()
        TestServer.credit(guestUid, 1) // a test's own top-up (billing never pays)
        RoomsSupport.call(guest, "/xitang/v1/gift/send_room", "{\"relate_id\":\"$liveId\",\"receiver\":\"${UserUtils.getUid()}\",\"gift_id\":\"1\",\"amount\":1}")

        val list = { LiveSupport.find(screen.supportFragmentManager.findFragmentByTag("dialog_users")?.view) { it is RecyclerView } as RecyclerView? }
        TestServer.until("list shown") { // "更多" opens it once the screen has read the room's info
            if (list() == null) RoomsSupport.label(screen.findViewById(R.id.proom_maixu_view), "更多")!!.performClick()
            list() != null
        }
        assertEquals("p-guest-$tag", RoomsSupport.text(TestServer.row(list()!!, 0), "p-guest")?.text.toString()) // the giver
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the invite button takes no second tap within a second
        RoomsSupport.label(TestServer.row(list()!!, 0), "邀请")!!.performClick()
        assertTrue("invited", TestServer.await { RoomsSupport.label(TestServer.row(list()!!, 0), "已邀请") != null })
        val im = org.json.JSONObject(TestServer.get("/debug/im?uid=$guestUid")).getJSONArray("messages")
        assertTrue((0 until im.length()).any { im.getJSONObject(it).getJSONObject("message").optInt("type") == 303 })
        controller.pause().stop().destroy()
    }

    /** The online list is showing when the system rebuilds the screen (a rotation): the list, whose listener was the old screen, closes. */
    @Test
    fun recreatedScreenClosesTheOnlineList() {
        RoomsSupport.start()
        val listener = object : ClickUserListener { override fun onClickUser(uid: String) {} }
        val screen = CoreSupport.rebuiltWithDialog { ProomUsersWrapperDialog("1", true, LiveTypeBean.LIVE_TYPE_MULTIPLE.value, listener).show(it, "dialog_users") }
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("dialog_users"))
        screen.pause().stop().destroy()
    }

    /** A user's card is showing when the system rebuilds the screen (a rotation): the card, whose callback was the old screen, closes. */
    @Test
    fun recreatedScreenClosesTheUserCard() {
        RoomsSupport.start()
        val callback = object : MiniCardCallback {
            override fun onUserInfoAction(user: UserInfoBean) {}
            override fun onUserInfoClick(user: UserInfoBean) {}
            override fun onUserIdClick(userId: String) {}
            override fun onMiniCardClick(user: UserMiniCardBean) {}
        }
        val screen = CoreSupport.rebuiltWithDialog { DialogMiniCardFragment("2", "1", "1", callback, LiveTypeBean.LIVE_TYPE_MULTIPLE.value).show(it, "dialog_mini_card") }
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("dialog_mini_card"))
        screen.pause().stop().destroy()
    }

    /** Grace's room of type, opened from LivePrepareActivity (she signs in as a matchmaker, who chooses the type there), once a guest sees it live. */
    private fun open(type: Int, password: String? = null): org.robolectric.android.controller.ActivityController<ProomLiveActivity> {
        RoomsSupport.start()
        host = LiveSupport.matchmaker()
        OtherSupport.appLogin(host)
        val tab = when (type) {
            LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> R.id.prepare_type_multi
            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> R.id.prepare_type_multi_angel
            else -> R.id.prepare_type_multi_encrypt
        }
        val (controller, id) = RoomsSupport.startLive(tab, password, ProomLiveActivity::class.java)
        liveId = id
        val me = RoomsSupport.signIn("p-guest-$tag")
        guest = me.getString("token")
        guestUid = me.getJSONObject("userInfo").getString("uid")
        assertTrue("room live", TestServer.await { info(",\"password\":\"${password ?: ""}\"").optInt("live_type") == type })
        return controller
    }

    @After
    fun endRoom() {
        if (::liveId.isInitialized) RoomsSupport.call(host, "/xitang/v1/live/stop", "{\"live_id\":\"$liveId\"}")
    }

    /** The room's info as the guest reads it. */
    private fun info(extra: String = "") = RoomsSupport.call(guest, "/xitang/v1/live/info", "{\"live_id\":\"$liveId\"$extra}")
}
