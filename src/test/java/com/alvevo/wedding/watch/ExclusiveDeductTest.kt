package com.alvevo.wedding.watch

import android.widget.TextView
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite
import com.alvevo.wedding.watch.ui.DialogExclusiveFinish
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.google.gson.Gson
import com.lormera.message.msgbean.MsgLinkInviteBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.LiveSupport
import testsupport.RoomsSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

/**
 * J16: the host takes a man's apply for an exclusive video date (20 a minute); he enters from the invitation, is seated
 * and pays the first minute; each further minute WatchDeductManager counts the price; leaving the room shows the date's
 * time and cost. Short of one minute's price, the invitation is refused and recharge opens.
 */
@RunWith(RobolectricTestRunner::class)
class ExclusiveDeductTest {

    private lateinit var host: String
    private lateinit var liveId: String
    private lateinit var ticket: String

    /** He applies with credit on his account, the host accepts, and he enters from the invitation; the watch screen. */
    private fun enterFromInvitation(credit: Int): ActivityController<WatchDetailActivity2> {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        RoomsSupport.hostRoom("eh-$tag", 2).let { host = it.first; liveId = it.second }
        val uid = RoomsSupport.logIn("ev-$tag")
        TestServer.post("/debug/credit", "{\"uid\":\"$uid\",\"amount\":$credit}", null)
        // the balance the app keeps (the accept of an exclusive invite checks it against the minute's price)
        BalanceService.loadBalance()
        LiveSupport.until("balance read") { BalanceService.getBalance() == credit.toLong() }
        ticket = RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/link/apply", "{\"live_id\":\"$liveId\"}").getString("ticket_id")
        RoomsSupport.call(host, "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        // the invitation the accept sends him (203, applied), as the room screens show it
        val invite = Gson().fromJson("{\"live_id\":\"$liveId\",\"live_type\":2,\"ticket_id\":\"$ticket\",\"applied\":true}", MsgLinkInviteBean::class.java)
        val launcher = RoomsSupport.launcher()
        DialogActivityExclusiveApplyInvite.show(launcher, invite)
        val dialog = Robolectric.buildActivity(DialogActivityExclusiveApplyInvite::class.java, shadowOf(launcher).nextStartedActivity).setup()
        dialog.get().findViewById<TextView>(R.id.tv_sure).performClick()
        dialog.pause().stop().destroy()
        return Robolectric.buildActivity(WatchDetailActivity2::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    @Test
    fun viewerPaysByTheMinuteAndSeesTheBill() {
        val ctl = enterFromInvitation(100)
        LiveSupport.until("linked") { ctl.get().findViewById<TextView>(R.id.watch_link_apply_title).text == "连接中" }
        assertEquals(1, RoomsSupport.guests(host, liveId))
        assertEquals(80, LiveSupport.balance(UserUtils.getUid()))

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS) // the first minute of the date passes: WatchDeductManager counts it
        LiveSupport.settle()
        ctl.get().onBackPressed()
        LiveSupport.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == "确定" }!!.performClick()
        LiveSupport.until("bill") { shadowOf(ctl.get()).peekNextStartedActivity() != null }
        val bill = Robolectric.buildActivity(DialogExclusiveFinish::class.java, shadowOf(ctl.get()).nextStartedActivity).setup().get()
        assertEquals("相亲时长：1分钟", bill.findViewById<TextView>(R.id.tv_linke_time).text.toString())
        assertEquals("消费：20", bill.findViewById<TextView>(R.id.tv_link_cost).text.toString().take(5))
        LiveSupport.until("seat given up") { RoomsSupport.guests(host, liveId) == 0 }
        ctl.pause().stop().destroy()
    }

    @Test
    fun shortOfAMinuteTheInvitationIsRefusedAndRechargeOpens() {
        val ctl = enterFromInvitation(10)
        LiveSupport.until("recharge") { shadowOf(ctl.get()).peekNextStartedActivity() != null }
        assertEquals(HalfRechargeActivity::class.java.name, shadowOf(ctl.get()).nextStartedActivity.component!!.className)
        assertTrue(ctl.get().isFinishing)
        // the invitation is refused on the server: it can no longer be taken
        LiveSupport.until("refused") {
            RoomsSupport.call(UserUtils.getToken(), "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}").optInt("code") == 3025
        }
        assertEquals(0, RoomsSupport.guests(host, liveId))
        ctl.pause().stop().destroy()
    }
}
