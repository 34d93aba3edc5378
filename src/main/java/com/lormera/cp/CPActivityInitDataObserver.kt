/*
 * Sets up the call screen whenever a call bean arrives. If the activity was reopened from the
 * minimized float window, it restores the connected link from the saved wrapper: the link id, the
 * voice or video views, the link manager state and the mute and clean flags. Otherwise it builds
 * the calling view and either waits on a permission check before doCall or calls doCall directly.
 * On both paths it then requests the mini card.
 */
package com.lormera.cp

import android.view.View
import androidx.lifecycle.Observer
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkStatus
import com.alvevo.wedding.floatwindow.CPFloatWindowManager

internal class CPActivityInitDataObserver(val activity: CPActivity) : Observer<CPCallBean> {
    override fun onChanged(bean: CPCallBean?) {
        if (bean == null) return
        if (activity.fromMinimize) {
            // If no wrapper is saved, nothing is restored, but fromMinimize is still reset below.
            CPFloatWindowManager.getWrapper()?.let { callWrapper ->
                activity.viewModel.setLinkStatus(CPLinkStatus.CONNECT)
                activity.viewModel.linkId = callWrapper.linkId
                activity.run {
                    CPFloatWindowManager.clearWrapper()
                    if (bean.isVoice) {
                        binding.cpFullVideoContainer.visibility = View.GONE
                        binding.cpSmallVideoContainer.visibility = View.GONE
                        createAudioReceiveView()
                    } else {
                        binding.cpFullVideoContainer.visibility = View.VISIBLE
                        binding.cpSmallVideoContainer.visibility = View.VISIBLE
                        createVideoReceiveView()
                    }
                    // Voice calls restore with video off, and video calls restore with video on.
                    linkManager?.restoreFromMinimize(
                        bean.uid,
                        callWrapper.isLinking,
                        callWrapper.isConnected,
                        !bean.isVoice
                    )
                    // The mute value is taken from the wrapper's isVideoEnabled flag, and the
                    // receive view gets the same value.
                    viewModel.mute.value = callWrapper.isVideoEnabled
                    viewModel.clean.value = callWrapper.ready
                    receiveView?.update(binding.cpBgView, bean, true)
                    receiveView?.updateMute(callWrapper.isVideoEnabled)
                    receiveView?.updateClean(callWrapper.ready)
                    if (!bean.isVoice) {
                        linkManager?.cameraOpen = true
                    }
                }
            }
            // Reset so that a later bean emission takes the normal setup path instead of restoring
            // again.
            activity.fromMinimize = false
        } else {
            if (bean.isVoice) {
                activity.createAudioCallView()
                activity.binding.cpFullVideoContainer.visibility = View.GONE
            } else {
                activity.binding.cpFullVideoContainer.visibility = View.VISIBLE
                activity.createVideoCallView()
            }
            // When isCall is true, doCall waits for the permission result through
            // CPActivityInitDataAnswer, and a denial finishes the activity.
            if (activity.viewModel.isCall) {
                activity.checkAcceptPermissionAndStart(
                    activity, !bean.isVoice, CPActivityInitDataAnswer(this, bean)
                )
            } else {
                activity.doCall(bean)
            }
        }
        // Runs for every non-null bean, whichever branch ran.
        activity.viewModel.getUserMiniCard()
    }
}
