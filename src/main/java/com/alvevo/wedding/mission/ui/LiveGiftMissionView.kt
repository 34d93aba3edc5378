package com.alvevo.wedding.mission.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** The room's gift-mission tag ("送礼任务"): shown while a mission is open for the viewer. */
class LiveGiftMissionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        text = "送礼任务"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCCFF9800.toInt())
        setPadding(12, 4, 12, 4)
        visibility = View.GONE
    }
}
