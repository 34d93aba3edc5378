/*
 * Callbacks for message loading: batches added at the front or end, single messages updated or
 * resent, and error or success.
 */
package com.lormera.message.im

import com.lormera.message.model.MessageInfo2

interface LoadMessageListener {
    fun addMessageList(msgs: List<MessageInfo2>, front: Boolean)
    fun updateMessageInfo(message: MessageInfo2)
    fun resendMessageInfo(message: MessageInfo2)
    fun onError(module: String, errCode: Int, errMsg: String)
    fun onSuccess()
}
