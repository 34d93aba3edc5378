package com.lormera.message.tencentim.conversation2

import com.bralefen.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage

class MarkUnknownMessageAsReadCallback(
    private val timConversation: V2TIMConversation,
    private val timMessage: V2TIMMessage
) : V2TIMCallback {
    /**
     * The unread total reloads 500 ms after success; on failure the count stays as it was.
     */
    override fun onSuccess() {
        ThreadUtils.postDelayed({ WDConversationUnreadManager.loadUnreadTotal() }, 500L)
    }

    override fun onError(code: Int, desc: String?) {
    }
}
