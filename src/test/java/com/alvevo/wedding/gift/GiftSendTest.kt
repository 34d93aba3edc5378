package com.alvevo.wedding.gift

import android.view.View
import android.widget.TextView
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.banyutj.tj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

/**
 * In a 3-person room the viewer opens the gift panel (the server's gift list in its grid; a gift chosen shows its own banner), taps a gift and taps it
 * again to send: the server debits it once and the room's combo strip shows it from the IM notice; it
 * finishes the viewer's open gift mission (its tag goes, the server holds it done); a gift dearer than the balance is
 * refused and opens the recharge; opened again, the panel shows its banner.
 */
@RunWith(RobolectricTestRunner::class)
class GiftSendTest {

    @Test
    fun viewerSendsAGiftAndIsSentToRechargeWhenShort() {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        val (_, liveId) = RoomsSupport.hostRoom("gh-$tag", 1)
        val uid = RoomsSupport.logIn("gv-$tag")
        TestServer.credit(uid, 50)
        val ctl = LiveSupport.watch(liveId, "gh-$tag")
        val root = ctl.get().window.decorView
        val mission = root.findViewById<View>(R.id.gift_mission_view)
        LiveSupport.until("mission shown") { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); mission.isShown } // read 3 s in

        ctl.get().findViewById<View>(R.id.live_bottom_gift).performClick()
        fun cell(name: String) = LiveSupport.find(root) { it is TextView && it.id == R.id.tv_gift_name && it.text == name }?.parent as View?
        LiveSupport.until("gift grid") { cell("Heart")?.isShown == true }
        cell("Ring")!!.performClick() // chosen, a gift with its own banner shows it
        LiveSupport.until("Ring's banner") { root.findViewById<TextView>(R.id.gift_active_info).let { it.isShown && it.text.startsWith("Ring week") } }
        repeat(2) { cell("Heart")!!.performClick(); ShadowLooper.idleMainLooper() } // the first tap selects, the second sends
        LiveSupport.until("debited") { LiveSupport.balance(uid) == 40 }
        LiveSupport.until("gift notice in the room") { RoomsSupport.text(root, "gv-$tag 送给 gh-$tag") != null }
        LiveSupport.until("mission done") { !mission.isShown }
        assertEquals(3060, LiveSupport.post("/xitang/v1/mission/gift_info", "{}", com.bralefen.utils.UserUtils.getToken()).getInt("code"))

        repeat(2) { cell("Car")!!.performClick(); ShadowLooper.idleMainLooper() } // 520 > 40
        LiveSupport.until("recharge") { shadowOf(ctl.get()).peekNextStartedActivity() != null }
        assertEquals(HalfRechargeActivity::class.java.name, shadowOf(ctl.get()).nextStartedActivity.component!!.className)
        assertEquals(40, LiveSupport.balance(uid))

        // reopened, the panel loads its banner (the gift sent most)
        ctl.get().findViewById<View>(R.id.live_gift_view).performClick()
        ctl.get().findViewById<View>(R.id.live_bottom_gift).performClick()
        LiveSupport.until("gift banner") { ctl.get().findViewById<TextView>(R.id.gift_active_info).let { it.isShown && it.text == "Heart x1" } }
        ctl.pause().stop().destroy()
    }
}
