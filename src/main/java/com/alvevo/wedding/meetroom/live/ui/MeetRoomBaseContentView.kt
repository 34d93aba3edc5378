package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lormera.message.msgbean.MsgEmotionBean
import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData

/**
 * The meet room's seats 1..6 below the host: one line per seat with its guest, sweet value and pick. The normal and
 * the pairs (CP) layouts differ in how updateGameData arranges them.
 */
abstract class MeetRoomBaseContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    protected val seatTexts = (1..6).map { TextView(context) }
    protected val seats = HashMap<Int, MeetRoomLinkViewData>()
    protected var listener: MeetRoomLinkViewListener? = null
    protected var isLive = false

    init {
        orientation = VERTICAL
        seatTexts.forEachIndexed { i, text ->
            val index = i + 1
            text.setOnClickListener {
                if (seats[index]?.linkSeat == null) listener?.onEmptySeatClick(index) else listener?.onSeatUserClick(index)
            }
            text.setOnLongClickListener {
                listener?.onSeatInviteClick(index)
                true
            }
            addView(text)
        }
    }

    fun setup(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        this.isLive = isLive
        this.listener = listener
    }

    open fun updateSeat(data: MeetRoomLinkViewData) {
        if (data.seatId !in 1..6) return
        seats[data.seatId] = data
        val name = data.linkSeat?.user_info?.nickname ?: data.guestInfo?.nickname
        val pick = if (data.cpId > 0) " ♥${data.cpId}" else ""
        val mine = if (data.selectedByMe) " ✓" else ""
        seatTexts[data.seatId - 1].text = if (name == null) "${data.seatId} 号麦 空" else "${data.seatId} $name ${data.gameValue ?: 0}$pick$mine"
    }

    abstract fun updateGameData(data: MeetRoomGameData)

    /** A guest speaking: the seat lights briefly. */
    fun showVolume(index: Int) {
        val text = seatTexts.getOrNull(index - 1) ?: return
        text.isActivated = true
        text.postDelayed({ text.isActivated = false }, 500L)
    }

    fun showEmotion(index: Int, emotion: MsgEmotionBean) {
        val text = seatTexts.getOrNull(index - 1) ?: return
        emotion.result?.let { text.append(" $it") }
    }
}
