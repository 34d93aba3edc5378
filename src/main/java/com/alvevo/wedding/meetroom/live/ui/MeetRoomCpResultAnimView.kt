package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvevo.wedding.meetroom.live.model.MeetRoomCpData

/** Announces the pairs of the round for a moment, then tells its listener. */
class MeetRoomCpResultAnimView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var listener: MeetSuccessResultListener? = null
    private val end = Runnable {
        visibility = View.GONE
        listener?.onAnimEnd()
    }

    init {
        visibility = View.GONE
    }

    fun setResultListener(listener: MeetSuccessResultListener) {
        this.listener = listener
    }

    fun showResult(cpList: List<MeetRoomCpData>) {
        text = if (cpList.isEmpty()) "本轮没有牵手成功的嘉宾" else "牵手成功 ${cpList.size} 对"
        visibility = View.VISIBLE
        removeCallbacks(end)
        postDelayed(end, SHOW_MS)
    }

    fun reset() {
        removeCallbacks(end)
        visibility = View.GONE
    }

    companion object {
        private const val SHOW_MS = 3000L
    }
}
