/*
 * Shows a bar saying the balance is too low, with a recharge button that opens a half-screen
 * recharge screen marked as coming from a video call. The click handler is set once when the view
 * is built. Callers then use showTips and hideTips to switch the bar on and off.
 */
package com.lormera.cp.ui

import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.BalanceNotEnoughTipViewBinding
import com.alvevo.wedding.wallet.HalfRechargeActivity

class BalanceNotEnoughTipView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private val binding = BalanceNotEnoughTipViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.tvRecharge.setOnClickListener { view ->
            Tracker.onClick(view)
            // Opening the recharge screen needs an Activity context, so a view built from any
            // other context ignores the tap.
            if (context == null || context !is Activity) {
                return@setOnClickListener
            }
            val from: String = SpecialReChargeFrom.FROM_VIDEO.value
            val title: String = StringUtils.getString(R.string.recharge_title_video_call)
            HalfRechargeActivity.startHalfRecharge(context, from, title)
        }
    }

    fun hideTips() {
        visibility = View.GONE
    }

    fun showTips(tip: String) {
        // The tip is put into the string resource and the result is parsed as HTML, so markup in
        // either one is rendered.
        binding.tvDesc.text =
            Html.fromHtml(context.resources.getString(R.string.cp_balance_not_enough_hangdown_tips, tip))
        visibility = View.VISIBLE
    }

}
