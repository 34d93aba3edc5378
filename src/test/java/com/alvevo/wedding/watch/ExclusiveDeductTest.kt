package com.alvevo.wedding.watch

import android.widget.TextView
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite
import com.alvevo.wedding.watch.ui.DialogExclusiveFinish
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.LiveSupport
import testsupport.OtherSupport
import testsupport.RoomsSupport
import testsupport.TestServer
import java.util.concurrent.TimeUnit

/**
 * A man in a 7-person room applies for an exclusive date (20 a minute), enters from the invitation, is seated and billed
 * by the minute, and sees the bill on leaving; short of a minute's price, the apply opens recharge.
 */
@RunWith(RobolectricTestRunner::class)
class ExclusiveDeductTest {

    private lateinit var host: String
    private lateinit var liveId: String
    private lateinit var ticket: String

    /** The 7-person room's screen he watches from (it shows the invitation), left under the one the invitation opens. */
    private lateinit var room: ActivityController<ProomWatchActivity>

    /** A man with credit on his account watches a 7-person room; the host's exclusive room is on. */
    private fun watchWith(credit: Long) {
        RoomsSupport.start()
        val tag = System.nanoTime().toString()
        RoomsSupport.hostRoom("eh-$tag", 2).let { host = it.first; liveId = it.second }
        val other = RoomsSupport.hostRoom("eo-$tag", LiveTypeBean.LIVE_TYPE_MULTIPLE.value).second
        TestServer.credit(RoomsSupport.logIn("ev-$tag"), credit)
        room = RoomsSupport.enter(other, LiveTypeBean.LIVE_TYPE_MULTIPLE.value, ProomWatchActivity::class.java)
        // the room loads the balance (the apply and the invitation's accept check it against the minute's price)
        LiveSupport.until("balance read") { BalanceService.getBalance() == credit }
        // he asks for the date as a room card does: EnterLiveHelper's apply dialog
        EnterLiveHelper(room.get()).enterLive(liveId, 2, null)
        val sure = { ShadowDialog.getLatestDialog()?.let { RoomsSupport.label(it.window!!.decorView, "立即申请") } }
        LiveSupport.until("apply asked") { sure() != null }
        sure()!!.performClick()
    }

    private fun applies() = RoomsSupport.call(host, "/xitang/v1/multi_link/applies", "{\"live_id\":\"$liveId\"}").getJSONArray("list")

    /** He applies; the host accepts, the room he watches shows the invitation and he enters from it; the watch screen it opens. */
    private fun enterFromInvitation(): ActivityController<WatchDetailActivity2> {
        watchWith(100)
        LiveSupport.until("apply sent") { applies().length() == 1 }
        ticket = applies().getJSONObject(0).getString("ticket_id")
        RoomsSupport.call(host, "/xitang/v1/link/accept", "{\"live_id\":\"$liveId\",\"ticket_id\":\"$ticket\"}")
        val dialog = Robolectric.buildActivity(DialogActivityExclusiveApplyInvite::class.java,
            OtherSupport.nextStarted(DialogActivityExclusiveApplyInvite::class.java)).setup()
        dialog.get().findViewById<TextView>(R.id.tv_sure).performClick()
        dialog.pause().stop().destroy()
        room.pause().stop()
        return Robolectric.buildActivity(WatchDetailActivity2::class.java, OtherSupport.nextStarted(WatchDetailActivity2::class.java)).setup()
    }

    @Test
    fun viewerPaysByTheMinuteAndSeesTheBill() {
        val ctl = enterFromInvitation()
        LiveSupport.until("linked") { ctl.get().findViewById<TextView>(R.id.watch_link_apply_title).text == "连接中" }
        assertEquals(1, RoomsSupport.guests(host, liveId))
        assertEquals(80, LiveSupport.balance(UserUtils.getUid()))

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS) // a minute on: the first (paid at accept) and the second
        ctl.get().onBackPressed()
        LiveSupport.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == "确定" }!!.performClick()
        LiveSupport.until("bill") { shadowOf(ctl.get()).peekNextStartedActivity() != null }
        val bill = Robolectric.buildActivity(DialogExclusiveFinish::class.java, shadowOf(ctl.get()).nextStartedActivity).setup().get()
        assertEquals("相亲时长：1分钟", bill.findViewById<TextView>(R.id.tv_linke_time).text.toString())
        assertEquals("消费：40", bill.findViewById<TextView>(R.id.tv_link_cost).text.toString().take(5))
        LiveSupport.until("seat given up") { RoomsSupport.guests(host, liveId) == 0 }
        ctl.pause().stop().destroy()
        room.destroy()
    }

    @Test
    fun shortOfAMinuteTheApplyOpensRecharge() {
        watchWith(10)
        OtherSupport.nextStarted(HalfRechargeActivity::class.java)
        assertEquals(0, applies().length())
        room.pause().stop().destroy()
    }
}
