/*
 * Shows timed tips during a call: timeTick is fed a counter, and while no tip is visible the tip
 * at currentIndex appears if its sec equals that counter. A visible tip counts down from startTime
 * on the close button and hides at zero, or on a button click, and either way hiding moves on to
 * the next tip.
 */
package com.lormera.cp

import android.view.View
import android.widget.TextView
import com.lormera.cp.model.TipsItemBean
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.utils.startShowAnimation
import java.util.concurrent.atomic.AtomicBoolean

class CPLinkTipManager(
    private val tipContainer: View,
    private val tipTextView: TextView,
    private val btnView: TextView
) {
    private var list: List<TipsItemBean>? = null
    private var time = 0L
    private var size = 0
    private var currentIndex = 0
    private val startTime: Long = 10
    private var showTip = AtomicBoolean(false)
    private var deadLine = 0L

    init {
        btnView.setOnClickListener {
            hideTip()
        }
    }

    private fun showTip(tip: String, duration: Long) {
        showTip.set(true)
        deadLine = duration
        tipContainer.visibility = View.VISIBLE
        tipTextView.text = tip
        btnView.text = "关闭" + deadLine + "s"
        startShowAnimation(tipContainer)
    }

    fun hideTip() {
        if (!showTip.get()) return
        showTip.set(false)
        tipContainer.clearAnimation()
        tipContainer.visibility = View.GONE
        currentIndex++
    }

    fun onRelease() {
        showTip.set(false)
        // Setting size to 0 stops timeTick from showing more tips until updateList is called.
        size = 0
        tipContainer.clearAnimation()
        tipContainer.visibility = View.GONE
    }

    fun timeTick(duration: Long) {
        time = duration
        if (!showTip.get()) {
            if (currentIndex < size) {
                list?.get(currentIndex)?.apply {
                    if (sec == time) {
                        ThreadUtils.runOnUiThread {
                            showTip(tip, startTime)
                        }
                    }
                }
            }
        } else if (showTip.get() && deadLine > 0) {
            // UI changes are posted to the UI thread; with startTime 10 the button reads 关闭10s,
            // then 关闭9s, and the tenth tick after showing hides the tip.
            ThreadUtils.runOnUiThread {
                deadLine--
                btnView.text = "关闭" + deadLine + "s"
                if (deadLine <= 0) {
                    hideTip()
                }
            }
        }
    }

    fun updateList(itemList: List<TipsItemBean>?) {
        this.list = itemList
        this.size = itemList?.size ?: 0
        this.currentIndex = 0
    }
}
