package com.alvevo.wedding.watch

import android.app.Activity
import android.view.View
import com.banyutj.tj.R
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService

/**
 * Renewing an exclusive date: the minutes go on as long as the balance pays the per-minute price,
 * so renewing means topping up. The dialog shows the price and how many minutes the balance still
 * buys; OK opens recharge.
 */
class ExclusiveLiveManager(private val rootView: View, private val linkWatchManager: LinkWatchManager) {

    fun showRenewalDialog(activity: Activity, liveInfo: LiveInfoBean, listener: LinkWatchListener) {
        val isVoice = liveInfo.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val price = if (isVoice) GlobalConfigService.getVoiceExclusivePrice() else GlobalConfigService.getVideoExclusivePrice()
        val balance = BalanceService.getBalance()
        val minutes = if (price > 0) balance / price else 0
        ConfirmDialog(activity, object : ConfirmDialogListener {
            override fun onClickOk() {
                HalfRechargeActivity.startHalfRecharge(
                    activity, SpecialReChargeFrom.FROM_OTHER.value, StringUtils.getString(R.string.recharge_title_exclusive)
                )
            }

            override fun onClickCancel() {
            }
        }).apply {
            setTitle("专属相亲续时")
            setContent("${price}${StringUtils.getString(R.string.common_cost_per_minute)}，当前余额还可相亲${minutes}分钟")
            setSure("去充值")
        }.show()
    }
}
