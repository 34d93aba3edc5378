package com.alvevo.wedding.notice

import com.bralefen.manager.EventBusManager
import com.bralefen.utils.JSONUtils
import com.lormera.message.WedChatListener
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgType

/**
 * Keeps one notice on screen at a time: a new one takes the place of the last. A notice comes as an
 * IM custom message (MsgType.TYPE_NOTIFICATION) and goes on the bus, where the screen on top shows it
 * (SnackBarActivity).
 */
object NoticeManager : WedChatListener {

    override fun onMessage(baseMsg: BaseCustomMsgBean?) {
        if (baseMsg?.type != MsgType.TYPE_NOTIFICATION) return
        JSONUtils.fromJson(MsgNotificationBean::class.java, baseMsg.data)?.let { EventBusManager.getInstance().bus.post(it) }
    }

    private var current: TNotice? = null

    fun onNoticeShown(notice: TNotice) {
        if (current !== notice) current?.release()
        current = notice
    }

    fun clearNotice() {
        current?.release()
        current = null
    }
}
