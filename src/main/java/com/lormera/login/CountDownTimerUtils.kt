package com.lormera.login

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Countdown on a "get code" button: while running the button is disabled and shows the seconds left,
 * at the end it shows its former text again and is enabled. isFinish() is true until setStart() and again once it ends.
 */
class CountDownTimerUtils(
    private val textView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var finished = true
    private var idleText: CharSequence? = null

    fun isFinish(): Boolean = finished

    fun setStart() {
        finished = false
        idleText = textView.text
        textView.isEnabled = false
    }

    override fun onTick(millisUntilFinished: Long) {
        textView.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        finished = true
        textView.text = idleText
        textView.isEnabled = true
    }
}
