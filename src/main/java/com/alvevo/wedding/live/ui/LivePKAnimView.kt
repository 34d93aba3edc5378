package com.alvevo.wedding.live.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alvevo.wedding.live.model.PKInfoBean

/** The "PK" banner that shows for a moment when a PK begins (the two hosts' names). */
class LivePKAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val hide = Runnable { visibility = View.GONE }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 24f
        visibility = View.GONE
    }

    /** The PK is already running when the room is entered. */
    fun startAnim(pkInfo: PKInfoBean) = show(pkInfo)

    /** A PK just began. */
    fun startPKAnim(pkInfo: PKInfoBean) = show(pkInfo)

    private fun show(pkInfo: PKInfoBean) {
        val names = pkInfo.users?.mapNotNull { it.nickname } ?: emptyList()
        text = if (names.size == 2) "${names[0]} VS ${names[1]}" else "PK"
        visibility = View.VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 2000L)
    }

    fun stopAnim() {
        removeCallbacks(hide)
        visibility = View.GONE
    }
}
