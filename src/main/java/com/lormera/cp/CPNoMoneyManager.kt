/*
 * Shows a banner saying the other side's balance is too low and counts down the seconds until the
 * call drops. showNoMoney sets or hides the banner with a starting number of seconds, timeTick
 * lowers it by one per call, and onRelease hides it.
 */
package com.lormera.cp

import android.view.View
import android.widget.TextView
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.utils.startViewAnimation

class CPNoMoneyManager(private val tipContainer: View, private val tipTextView: TextView) {

    private var showTip: Boolean = false
    private var deadLine: Long = 0

    fun showNoMoney(show: Boolean, time: Long) {
        showTip = show
        // The deadline is stored even when hiding, but timeTick ignores it while showTip is false.
        deadLine = time
        if (show) {
            tipContainer.visibility = View.VISIBLE
            tipTextView.text = "对方余额不足，通话将在" + time + "秒后断开"
            startViewAnimation(tipContainer)
        } else {
            tipContainer.clearAnimation()
            tipContainer.visibility = View.GONE
        }
    }

    fun timeTick() {
        if (showTip) {
            // The check runs on the caller's thread while the decrement runs later on the UI
            // thread. For example, showNoMoney(true, 10) followed by three ticks shows 7, and
            // counting stops at 0.
            if (deadLine > 0) {
                ThreadUtils.runOnUiThread(Runnable {
                    deadLine--
                    tipTextView.text = "对方余额不足，通话将在" + deadLine + "秒后断开"
                })
            }
        }
    }

    fun onRelease() {
        showTip = false
        tipContainer.clearAnimation()
        tipContainer.visibility = View.GONE
    }
}
