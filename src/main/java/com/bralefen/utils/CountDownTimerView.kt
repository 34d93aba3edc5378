/*
 * Extends CountDownTimer so that each tick and the finish are passed to an optional listener
 * together with the bound view. isActive starts true, deactivate clears it and onFinish sets it
 * back to true; this class never reads it itself.
 */
package com.bralefen.utils

import android.os.CountDownTimer
import android.view.View

class CountDownTimerView(
    private val view: View,
    private val millisInFuture: Long,
    private val countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    private var listener: CountDownTimerListener? = null

    var isActive: Boolean = true
        private set

    fun setListener(listener: CountDownTimerListener?) {
        this.listener = listener
    }

    fun deactivate() {
        this.isActive = false
    }

    // 倒计时结束时调用该方法
    override fun onFinish() {
        // With no listener set, the timer still runs but notifies nobody.
        view?.let { v -> listener?.onFinish(v) }

        isActive = true
    }


    // 计时过程显示
    override fun onTick(millisUntilFinished: Long) {
        view?.let { v -> listener?.onTick(v, millisUntilFinished) }
    }

    interface CountDownTimerListener {
        fun onFinish(view: View)
        fun onTick(view: View, millisUntilFinished: Long)
    }
}
