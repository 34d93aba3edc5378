package com.alvevo.wedding.wallet

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.dispatch.model.RechargeDetainEvent
import com.banyutj.tj.R
import com.bralefen.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testsupport.CorebSupport
import testsupport.TestServer

/** The recharge screens as their callers open them; orders are placed, never paid. */
@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {

    private fun <T : RechargeActivity> opened(cls: Class<T>, start: (FragmentActivity) -> Unit): ActivityController<T> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        val controller = Robolectric.buildActivity(cls, shadowOf(host).nextStartedActivity).setup()
        val screen = controller.get()
        val grid = screen.findViewById<RecyclerView>(R.id.recharge_package_recycle_view)
        CorebSupport.until("packets") { (grid.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, grid.adapter!!.itemCount)
        return controller
    }

    /** Mine's entry: the full screen shows the server's balance (a credited one, not the screen's start value 0) and packets. */
    @Test
    fun fullScreenShowsBalanceAndPackets() {
        TestServer.credit(CorebSupport.logIn("recharge-full-1"), 520)
        val screen = opened(RechargeActivity::class.java) { RechargeActivity.start4(it, "mine") }.get()
        CorebSupport.until("balance") { screen.findViewById<TextView>(R.id.tv_gold_balance).text == "余额：520" }
    }

    /** A call's half sheet: submitting with WeChat places an order, which stays unpaid (no WeChat here: the sheet says so);
     *  leaving a retained sheet without recharging posts RechargeDetainEvent. */
    @Test
    fun halfSheetOrderStaysUnpaidAndLeavingIsDetained() {
        CorebSupport.logIn("recharge-half-1")
        val detained = ArrayList<RechargeDetainEvent>()
        val subscriber = object { @Subscribe fun on(e: RechargeDetainEvent) { detained.add(e) } }
        EventBusManager.getInstance().eventBus.register(subscriber)
        val controller = opened(HalfRechargeActivity::class.java) {
            HalfRechargeActivity.startHalfRechargeWithCallee(it, "im", "", true, false, null)
        }
        val sheet = controller.get()
        sheet.findViewById<View>(R.id.recharge_type_wx).performClick()
        sheet.findViewById<View>(R.id.recharge_submit).performClick()
        CorebSupport.until("order placed") { CorebSupport.toast() == sheet.getString(R.string.share_wx_app_not_installed) }
        controller.pause().stop().destroy()
        EventBusManager.getInstance().eventBus.unregister(subscriber)
        assertEquals(1, detained.size)
    }
}
