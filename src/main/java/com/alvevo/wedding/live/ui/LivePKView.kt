package com.alvevo.wedding.live.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.bralefen.utils.UserUtils

/**
 * The host room's PK area (live_pk_container): a button that asks for a PK match, or cancels the
 * match or the running PK, and the PK's two sides with their scores (PKingView).
 */
class LivePKView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val actionView = TextView(context)
    private val pkingView = PKingView(context)
    private var state = PKStatus.PK_STATE_UNSPECIFIED.ordinal
    private var onMatch: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        actionView.setTextColor(Color.WHITE)
        actionView.setBackgroundColor(0xFFFF4F7F.toInt())
        actionView.setPadding(16, 8, 16, 8)
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(pkingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        actionView.setOnClickListener {
            val running = state == PKStatus.PK_STATE_MATCHING.ordinal || state == PKStatus.PK_STATE_IN_PROGRESS.ordinal
            (if (running) onCancel else onMatch)?.invoke()
        }
        bind(null)
    }

    fun setPkListener(onMatch: () -> Unit, onCancel: () -> Unit) {
        this.onMatch = onMatch
        this.onCancel = onCancel
    }

    /** The host's PK as it stands (null: none yet). */
    fun bind(pkInfo: PKInfoBean?) {
        state = pkInfo?.state ?: PKStatus.PK_STATE_UNSPECIFIED.ordinal
        actionView.text = when (state) {
            PKStatus.PK_STATE_MATCHING.ordinal -> "取消匹配"
            PKStatus.PK_STATE_IN_PROGRESS.ordinal -> "结束PK"
            else -> "发起PK"
        }
        if (pkInfo == null || state == PKStatus.PK_STATE_UNSPECIFIED.ordinal) {
            pkingView.reset()
            pkingView.visibility = View.GONE
        } else {
            pkingView.setMatchmakerUid(UserUtils.getUserUid())
            pkingView.updateState(state, pkInfo)
            pkingView.visibility = View.VISIBLE
        }
    }
}
