package com.alvevo.wedding.watch

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lormera.message.msgbean.MsgLinkBalanceNoEnoughBean
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.watch.model.WatchDetailViewModel

/**
 * Per-minute charge of an exclusive date. While the viewer is connected in an exclusive room, each
 * minute costs the room's per-minute price (the first one paid on accepting): the total is counted, the balance is read again, and
 * the listener hears whether the date goes on (balance covers the next minute) or must end. The
 * server's "balance not enough" message for this viewer ends it too.
 */
class WatchDeductManager(
    private val rootView: View,
    private val listener: DeductListener,
    fragment: Fragment
) {
    private val viewModel = ViewModelProviders.of(fragment).get(WatchDetailViewModel::class.java)
    private val handler = Handler(Looper.getMainLooper())
    private var deducting = false
    private var total = 0L

    private val tick = object : Runnable {
        override fun run() {
            if (!deducting) return
            val price = price()
            total += price
            BalanceService.loadBalance()
            if (BalanceService.getBalance() - price < price) {
                listener.onBalanceNotEnough()
            } else {
                listener.onDeductContinue()
                handler.postDelayed(this, MINUTE)
            }
        }
    }

    init {
        viewModel.linkStatus.observe(fragment, Observer { status ->
            if (status == LinkWatchStatus.CONNECT && isExclusiveLiveType(viewModel.getLiveType())) {
                startDeduct()
            } else if (status == LinkWatchStatus.IDLE) {
                stopDeduct()
            }
        })
    }

    private fun price(): Long =
        if (viewModel.getLiveType() == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            GlobalConfigService.getVoiceExclusivePrice()
        } else {
            GlobalConfigService.getVideoExclusivePrice()
        }

    private fun startDeduct() {
        if (deducting) return
        deducting = true
        total = price() // the server charges the first minute when the date is accepted
        handler.postDelayed(tick, MINUTE)
    }

    fun stopDeduct() {
        deducting = false
        handler.removeCallbacks(tick)
    }

    /** Coins charged for the date: its first minute and each minute since. */
    fun totalDeduct(): Long = total

    /** The server says this viewer's balance no longer pays the date. */
    fun onBalanceNotEnough(msg: MsgLinkBalanceNoEnoughBean) {
        val receiver = msg.receiver?.uid
        if (receiver != null && !TextUtils.equals(receiver, UserUtils.getUserId())) return
        msg.text?.let { ToastUtils.showShortToast(AppEnv.getContext(), it) }
        stopDeduct()
        listener.onDeductFinish()
    }

    companion object {
        private const val MINUTE = 60_000L
    }
}
