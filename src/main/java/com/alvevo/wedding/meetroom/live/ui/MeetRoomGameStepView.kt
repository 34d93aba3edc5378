package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.alvevo.wedding.meetroom.live.model.MeetRoomStep

/** The matching game's step caption (a MeetRoomStep ordinal). */
class MeetRoomGameStepView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setStep(step: Int) = showStep(step)

    fun showStep(step: Int) {
        text = when (step) {
            MeetRoomStep.STEP_1.ordinal -> "第一轮：自我介绍"
            MeetRoomStep.STEP_2.ordinal -> "第二轮：心动选择"
            MeetRoomStep.STEP_3.ordinal -> "第三轮：公布结果"
            MeetRoomStep.STEP_4.ordinal -> "牵手成功"
            else -> "等待开始"
        }
    }
}
