/*
 * Callbacks for modified, revoked and newly received IM chat messages.
 */
package com.lormera.message.im

import com.tencent.imsdk.v2.V2TIMMessage

interface ChatMessageListener {
    fun onRecvMessageModified(msg: V2TIMMessage)

    fun onRecvMessageRevoked(msgId: String)

    fun onRecvNewChatMessage(msg: V2TIMMessage)
}
