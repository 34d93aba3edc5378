package com.alvevo.wedding.proom.watch

import android.os.Handler
import android.os.Looper
import android.view.View
import com.banyutj.tj.R
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.proom.live.ui.ProomInfoView

/**
 * A viewer's angel-room bar: how long the room has been running (counted up each second from the start), with the
 * rules and ranking entries.
 */
class ProomWatchAngelManager(rootView: View) {

    private val timeView: ProomInfoView = rootView.findViewById(R.id.proom_angle_time)
    private val ruleView: ProomInfoView = rootView.findViewById(R.id.proom_angle_rule)
    private val bangdanView: ProomInfoView = rootView.findViewById(R.id.proom_angle_bangdan)
    private val handler = Handler(Looper.getMainLooper())
    private var liveId: String? = null
    private var masterUid: String? = null
    private var elapsed = 0L
    private val tick = object : Runnable {
        override fun run() {
            timeView.setInfoText(TimeUtils.formatClock(true, elapsed))
            elapsed++
            handler.postDelayed(this, 1000L)
        }
    }

    fun setLiveInfo(liveId: String?, masterUid: String) {
        this.liveId = liveId
        this.masterUid = masterUid
    }

    /** duration: seconds the room has already run. */
    fun startTimer(duration: Long) {
        handler.removeCallbacks(tick)
        elapsed = duration
        listOf(timeView, ruleView, bangdanView).forEach { it.visibility = View.VISIBLE }
        handler.post(tick)
    }

    /** Leaving the angel room: the clock stops and the bar hides. */
    fun reset() {
        handler.removeCallbacks(tick)
        listOf(timeView, ruleView, bangdanView).forEach { it.visibility = View.GONE }
    }
}
