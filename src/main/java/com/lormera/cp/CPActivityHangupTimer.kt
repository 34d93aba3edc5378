/*
 * Counts down the time before the call screen gives up, passing each remaining millisecond value
 * to the activity. When it finishes, it posts MSG_CALL_AUTO_QUIT or MSG_ACCEPT_AUTO_QUIT to the
 * activity's handler, depending on isCall.
 */
package com.lormera.cp

import android.os.CountDownTimer

class CPActivityHangupTimer(
    val activity: CPActivity,
    private val isCall: Boolean,
    private val leftTime: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // A stopped activity gets stopBGM here, before the quit message is handled.
        if (activity.isStop) {
            activity.stopBGM()
        }
        if (isCall) {
            activity.mHandler.sendEmptyMessage(CPActivity.MSG_CALL_AUTO_QUIT)
        } else {
            activity.mHandler.sendEmptyMessage(CPActivity.MSG_ACCEPT_AUTO_QUIT)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.setHangupLeftTime(millisUntilFinished)
    }
}
