/*
 * Handles a click on the renewal entry: the click is passed to Tracker.onClick,
 * HalfRechargeActivity is started from the held activity, and a click event labelled 续费 is sent to
 * EventManager.
 */
package com.alvevo.wedding.watch

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.tracker.Tracker
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity

/** 续费入口点击事件。 */
internal class HalfRechargeClickListener(
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        activity.startActivity(Intent(activity, HalfRechargeActivity::class.java))
        EventManager.onEvent("invest_money_evnet_click", "续费")
    }
}
