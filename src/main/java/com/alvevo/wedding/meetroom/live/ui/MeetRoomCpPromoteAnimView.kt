package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.lormera.message.msgbean.MsgMeetPromoteBean

/**
 * The banner over the meet room while a pair's promotion plays: who promoted whom.
 */
class MeetRoomCpPromoteAnimView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    init {
        visibility = View.GONE
    }

    fun showPromote(bean: MsgMeetPromoteBean) {
        val gift = bean.convertMsgGiftBean()
        text = "${gift.sender?.nickname ?: ""} → ${gift.receiver?.nickname ?: ""}"
        visibility = View.VISIBLE
    }

    fun hidePromote() {
        visibility = View.GONE
    }
}
