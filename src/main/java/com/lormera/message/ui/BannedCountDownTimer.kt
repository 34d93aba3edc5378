package com.lormera.message.ui

import android.os.CountDownTimer
import android.widget.TextView
import java.util.Locale

/**
 * Counts down to the end of a ban, showing the time left as HH:mm:ss in the text view.
 * isFinish() is true until setStart() marks the timer as running, and again once it ends.
 */
class BannedCountDownTimer(
    private val textView: TextView,
    millisInFuture: Long,
    countDownInterval: Long,
    private val listener: TimerListener?
) : CountDownTimer(millisInFuture, countDownInterval) {

    interface TimerListener {
        fun onFinish()
    }

    private var finished = true

    fun isFinish(): Boolean = finished

    fun setStart() {
        finished = false
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        textView.text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onFinish() {
        finished = true
        listener?.onFinish()
    }
}
