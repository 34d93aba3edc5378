package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData

/** The pairs of the round, best first, then the seats left single, with the distance text. */
class MeetRoomCpContentView(context: Context, attrs: AttributeSet?) : MeetRoomBaseContentView(context, attrs) {

    override fun updateGameData(data: MeetRoomGameData) {
        var line = 0
        data.cpList.forEach { cp ->
            if (line < seatTexts.size) {
                seatTexts[line++].text = "${cp.first.linkSeat?.user_info?.nickname ?: cp.first.guestInfo?.nickname ?: ""} ♥ " +
                    "${cp.second.linkSeat?.user_info?.nickname ?: cp.second.guestInfo?.nickname ?: ""} ${cp.value()}"
            }
        }
        data.normalList.forEach { seat ->
            if (line < seatTexts.size) seatTexts[line++].text = "${seat.linkSeat?.user_info?.nickname ?: seat.guestInfo?.nickname ?: ""} ${seat.gameValue ?: 0}"
        }
        if (line < seatTexts.size) seatTexts[line++].text = data.distanceDesc ?: ""
        while (line < seatTexts.size) seatTexts[line++].text = ""
    }
}
