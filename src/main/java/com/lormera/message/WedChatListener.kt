/*
 * Declares a callback that receives parsed custom chat messages, possibly null.
 */
package com.lormera.message

import com.lormera.message.msgbean.BaseCustomMsgBean

/**
 * <p> 聊天相关监听
 * </p>
 */
interface WedChatListener {
    fun onMessage(baseMsg: BaseCustomMsgBean?)
}
