package com.lormera.message.tencentim.conversation2

import com.bralefen.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * Description: 删除会话的回调，删除成功后刷新未读数量
 */
class DeleteConversationCallback(
    private val conversationId: String,
    private val onResult: (Boolean) -> Unit,
): V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        onResult(false)
    }

    override fun onSuccess() {
        // The caller hears the result first; the unread total reloads 500 ms later, after success
        // only.
        onResult(true)

        ThreadUtils.postDelayed({ WDConversationUnreadManager.loadUnreadTotal() }, 500L)
    }
}
