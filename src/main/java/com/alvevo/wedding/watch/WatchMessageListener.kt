package com.alvevo.wedding.watch

import com.lormera.message.msgbean.BaseCustomMsgBean

/**
 * Receives the room messages a watch message manager has parsed into their typed beans.
 */
interface WatchMessageListener {
    fun onMessage(msg: BaseCustomMsgBean)
}
