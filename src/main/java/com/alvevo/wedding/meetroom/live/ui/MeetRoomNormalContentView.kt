package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData

/** The seats before the pairs are known: one line per seat. */
class MeetRoomNormalContentView(context: Context, attrs: AttributeSet?) : MeetRoomBaseContentView(context, attrs) {

    override fun updateGameData(data: MeetRoomGameData) {
        data.cpList.forEach { updateSeat(it.first); updateSeat(it.second) }
        data.normalList.forEach { updateSeat(it) }
    }
}
