package com.lormera.user

import com.banyutj.tj.R
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.message.ui.DialogListener
import com.lormera.message.ui.showBalanceNotEnoughDialog
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.wallet.HalfRechargeActivity

/**
 * A refused call request from the profile: code 2000 (balance too low) offers the recharge
 * screen; every failure shows the server message and logs the failed call.
 */
class StartCpCallFailureHandler(
    private val outer: StartCpCallResultHandler,
) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) {
        val activity = outer.activity
        if (failureCodeMsg.code == 2000) {
            showBalanceNotEnoughDialog(activity,
                StringUtils.getString(R.string.link_balance_lack_dialog_title),
                StringUtils.getString(R.string.link_balance_lack_dialog_content),
                object : DialogListener {
                    override fun clickOK() {
                        HalfRechargeActivity.startHalfRechargeWithCallee(activity,
                            (if (outer.isVoice) SpecialReChargeFrom.FROM_VOICE else SpecialReChargeFrom.FROM_VIDEO).value,
                            StringUtils.getString(R.string.recharge_title_im),
                            false, null, activity.viewModel.uid)
                    }

                    override fun clickCancel() {
                    }
                })
        }
        ToastUtils.showShortAppToast(failureCodeMsg.message)
        if (!outer.isVoice) {
            FinderEventsManager.onVideoCallClick(true, false, failureCodeMsg.message ?: "")
        } else {
            FinderEventsManager.onCallClick(true, false, failureCodeMsg.message ?: "")
        }
    }
}
