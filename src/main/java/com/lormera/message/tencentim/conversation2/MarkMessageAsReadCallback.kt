package com.lormera.message.tencentim.conversation2

import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * Description: 置会话为已读的结果回调
 */
class MarkMessageAsReadCallback : V2TIMCallback {
    /**
     * Unlike marking all as read, neither outcome shows anything to the user or reloads the unread
     * total.
     */
    override fun onSuccess() {
        LivingLog.log(
            "WDConversationManager",
            "markMessageAsRead setReadMessage success"
        )
    }

    override fun onError(code: Int, desc: String?) {
        LogManager.getInstance().log(
            "WDConversationManager",
            "markMessageAsRead setReadMessage failed, code = $code, desc = $desc"
        )
    }
}
