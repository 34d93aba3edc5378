/*
 * Callbacks for adding, updating or resending a MessageInfo and for reporting send start, success
 * or an error code.
 */
package com.lormera.message

import com.lormera.message.model.MessageInfo

interface MessageSendListener {
    fun addMessageInfo(message: MessageInfo)
    fun updateMessageInfo(message: MessageInfo)
    fun resendMessageInfo(message: MessageInfo)
    fun onSendSuccess()
    fun onSend(type: Int)
    fun onSendError(code: Int)
}
