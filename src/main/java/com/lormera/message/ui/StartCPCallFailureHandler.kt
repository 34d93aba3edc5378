/*
 * Handles a failed call-ticket request. On code 2000 it first offers a recharge dialog, and in
 * every case it then toasts the message, clears the fragment's calling flag and logs a failed
 * click event for the call type.
 */
package com.lormera.message.ui

import com.banyutj.tj.R
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.wallet.HalfRechargeActivity

internal class StartCPCallFailureHandler(
    private val outer: StartCPCallEitherHandler,
) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg) {
        // Only code 2000 shows the balance dialog, and it is shown in addition to the toast below,
        // not instead of it.
        if (failureCodeMsg.code == 2000) run {
            // Without an attached activity only the dialog is skipped here; the toast, flag reset
            // and event below still run.
            val context = outer.fragment.activity ?: return@run
            val title = StringUtils.getString(R.string.link_balance_lack_dialog_title)
            val content = StringUtils.getString(R.string.link_balance_lack_dialog_content)
            showBalanceNotEnoughDialog(context, title, content, object : DialogListener {
                override fun clickOK() {
                    // Opens HalfRechargeActivity with the IM source, the IM recharge title and the
                    // view model's uid, which is null when viewModel is null.
                    HalfRechargeActivity.startHalfRechargeWithCallee(context,
                        SpecialReChargeFrom.FROM_IM.value,
                        StringUtils.getString(R.string.recharge_title_im),
                        true,
                        false,
                        outer.fragment.viewModel?.uid)
                }

                // Cancel does nothing here, because the flag reset and event below have already
                // run whatever the user picks.
                override fun clickCancel() {
                }
            })
        }
        ToastUtils.showShortAppToast(failureCodeMsg.message)
        // Reset on failure just as on success, so isCalling does not stay true after either
        // outcome of the request.
        outer.fragment.isCalling = false
        // When isVoice is false this logs a video-call event, otherwise onCallClick. A null
        // message is logged as an empty string.
        if (!outer.isVoice) {
            FinderEventsManager.onVideoCallClick(true, false, failureCodeMsg.message ?: "")
        } else {
            FinderEventsManager.onCallClick(true, false, failureCodeMsg.message ?: "")
        }
    }
}
