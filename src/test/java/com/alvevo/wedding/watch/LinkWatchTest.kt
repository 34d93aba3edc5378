package com.alvevo.wedding.watch

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.watch.ui.DialogConfirmSwitchLiveType
import com.alvevo.wedding.watch.ui.WatchDetailItemFragment
import com.lormera.message.msgbean.MsgSwitchLiveTypeBean
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.CoreSupport
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer

/**
 * A man watching a 3-person room applies for the seat; the host accepts (the server answers with an invite, which the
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

    /** Three women sit in the 3-person room, the third on seat 3, which has no view: when she leaves, the watching screen still follows the seats. */
    @Test
    fun guestOnSeatThreeLeaves() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (host, liveId) = RoomsSupport.hostRoom("ls-$tag", 1)
        val guests = (1..3).map { n ->
            val guest = RoomsSupport.signIn("ls$n-$tag", 2).getString("token")
            val ticket = RoomsSupport.call(guest, "/xitang/v1/link/apply", "{\"live_id\":\"$liveId\"}").getString("ticket_id")
            for (who in listOf(host, guest)) RoomsSupport.call(who, "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
            guest
        }
        RoomsSupport.logIn("lw-$tag")
        val ctl = LiveSupport.watch(liveId, "ls-$tag")
        val seat2 = ctl.get().supportFragmentManager.fragments.first { it is WatchDetailItemFragment && it.isResumed }.requireView().findViewById<View>(R.id.link_live_view_2)
        LiveSupport.until("seat 2 taken") { RoomsSupport.text(seat2, "ls2-$tag") != null }
        for (guest in listOf(guests[2], guests[1])) RoomsSupport.call(guest, "/xitang/v1/link/disconnect", "{\"live_id\":\"$liveId\"}")
        LiveSupport.until("seat 2 given up") { RoomsSupport.text(seat2, "ls2-$tag") == null }
        ctl.pause().stop().destroy()
    }

    /** The question to follow the host into an exclusive room is showing when the system rebuilds the screen (a rotation): the question, whose listener was the old screen, closes. */
    @Test
    fun recreatedScreenClosesTheSwitchQuestion() {
        RoomsSupport.start()
        val listener = object : ConfirmDialogListener {
            override fun onClickOk() {}
            override fun onClickCancel() {}
        }
        val screen = CoreSupport.rebuiltWithDialog(15) {
            DialogConfirmSwitchLiveType(MsgSwitchLiveTypeBean("1", LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value, null, null), null, listener).show(it, "dialog_switch_live_type")
        }
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("dialog_switch_live_type"))
        screen.pause().stop().destroy()
    }

    /** The viewer leaves the app while the question to follow the host into an exclusive room is showing: it times out in the background, cancels and closes. */
    @Test
    fun switchQuestionTimesOutInTheBackground() {
        RoomsSupport.start()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var cancelled = false
        val listener = object : ConfirmDialogListener {
            override fun onClickOk() {}
            override fun onClickCancel() { cancelled = true }
        }
        DialogConfirmSwitchLiveType(MsgSwitchLiveTypeBean("1", LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value, null, null), null, listener).show(screen.get().supportFragmentManager, "dialog_switch_live_type")
        ShadowLooper.idleMainLooper()
        screen.pause().stop()
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        screen.start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(true, cancelled)
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("dialog_switch_live_type"))
        screen.pause().stop().destroy()
    }
}
