/*
 * Turns call-screen button presses into actions on the owning activity and its view model.
 * Answering and hanging up both check the network first and show a toast when it is down. When
 * viewModel.isCall is false, answering first runs a permission check, and CPActivityAnswerAction
 * carries the result back to doAnswer.
 */
package com.lormera.cp

import com.banyutj.tj.R
import com.lormera.cp.model.CPCancelReason
import com.lormera.cp.model.CPQuit
import com.lormera.cp.model.CPRejectReason
import com.lormera.cp.ui.CPCallListener
import com.bralefen.env.AppEnv
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils

class CPActivityCallListener(val activity: CPActivity) : CPCallListener {
    override fun mute() {
        // An unset value counts as false, so the first press sets mute to true.
        activity.viewModel.mute.value = !(activity.viewModel.mute.value ?: false)
    }

    override fun answer() {
        // With no network, answering stops after the toast and sets no quit reason, unlike hangup.
        if (!HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString2(R.string.network_unavailable_go_check)
            )
            return
        }
        // The permission check runs only when isCall is false, and it includes the camera unless
        // the call is voice.
        if (!activity.viewModel.isCall) {
            activity.checkAcceptPermissionAndStart(
                activity, !activity.viewModel.isVoice,
                CPActivityAnswerAction(this)
            )
        } else {
            doAnswer()
        }
    }

    /**
     * Sends the accept to the view model, then reports the accept click; this runs directly or
     * after permission is granted.
     */
    internal fun doAnswer() {
        activity.viewModel.linkAccept()
        activity.eventAcceptClick()
    }

    override fun fanzhuan() {
        activity.switchCamera()
    }

    override fun meiyan() {
        activity.showMeiyanDialog()
    }

    override fun hangup(isCall: Boolean) {
        activity.stopBGM()
        // The network check applies only when the isCall argument is false; it records a network
        // quit and sends no reject.
        if (!isCall && !HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
            activity.viewModel.quit.value = CPQuit.NetworkUnAvailable
            ToastUtils.showShortToast(
                AppEnv.getContext(), StringUtils.getString2(R.string.network_unavailable_go_check)
            )
            return
        }
        if (isCall) {
            activity.viewModel.linkApplyCancel(CPCancelReason.ACT.value)
        } else {
            activity.viewModel.linkReject(CPRejectReason.User.value)
        }
        // This reads the view model's isCall, not the isCall argument used above.
        if (activity.viewModel.isCall) {
            activity.playHangUpVoice()
        }
    }
}
