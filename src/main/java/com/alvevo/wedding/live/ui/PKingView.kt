package com.alvevo.wedding.live.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.PKUserBean

/**
 * The running-PK strip of a watched room: this room's host score on the left, the other side's on
 * the right. Tapping a side opens that host; tapping the middle the PK list.
 */
class PKingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val mineView = TextView(context)
    private val stateView = TextView(context)
    private val otherView = TextView(context)
    private var listener: WatchPkListener? = null
    private var matchmakerUid: String? = null
    private var mine: PKUserBean? = null
    private var other: PKUserBean? = null
    private var started = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        mineView.setBackgroundColor(0xFFFF4F7F.toInt())
        otherView.setBackgroundColor(0xFF4F8BFF.toInt())
        for (view in arrayOf(mineView, stateView, otherView)) {
            view.setTextColor(Color.WHITE)
            view.gravity = Gravity.CENTER
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        mineView.setOnClickListener { mine?.let { listener?.onPkUserClick(it) } }
        otherView.setOnClickListener { other?.let { listener?.onPkUserClick(it) } }
        stateView.setOnClickListener { listener?.onPkListClick() }
    }

    fun setWatchPkListener(listener: WatchPkListener?) {
        this.listener = listener
    }

    fun setMatchmakerUid(uid: String) {
        matchmakerUid = uid
    }

    /** Whether a PK has been shown since the last reset. */
    fun isStarted(): Boolean = started

    fun updateState(state: Int, pkInfo: PKInfoBean) {
        started = true
        stateView.text = when (state) {
            PKStatus.PK_STATE_MATCHING.ordinal -> "匹配中"
            PKStatus.PK_STATE_IN_PROGRESS.ordinal -> "PK中"
            PKStatus.PK_STATE_IN_END.ordinal -> "PK结束"
            else -> ""
        }
        updateScore(pkInfo)
    }

    fun updateScore(pkInfo: PKInfoBean) {
        mine = pkInfo.users?.firstOrNull { TextUtils.equals(it.uid, matchmakerUid) } ?: pkInfo.users?.getOrNull(0)
        other = pkInfo.users?.firstOrNull { it !== mine }
        mineView.text = "${mine?.nickname ?: ""} ${mine?.score ?: 0}"
        otherView.text = "${other?.score ?: 0} ${other?.nickname ?: ""}"
    }

    fun reset() {
        started = false
        mine = null
        other = null
        mineView.text = ""
        stateView.text = ""
        otherView.text = ""
    }
}
