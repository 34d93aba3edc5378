/*
 * Callbacks for sending: a message added, updated or resent, plus an error or success result.
 */
package com.lormera.message.im

import com.lormera.message.model.MessageInfo2

interface SendMessageListener {
    fun addMessageInfo(message: MessageInfo2)
    fun updateMessageInfo(message: MessageInfo2)
    fun resendMessageInfo(message: MessageInfo2)
    fun onError(module: String, errCode: Int, errMsg: String)
    fun onSuccess()
}
