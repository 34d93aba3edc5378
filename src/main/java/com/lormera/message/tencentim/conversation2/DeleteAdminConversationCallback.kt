package com.lormera.message.tencentim.conversation2

import com.bralefen.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * Description: 删除管理员会话后更新未读数量
 */
class DeleteAdminConversationCallback : V2TIMCallback {
    override fun onSuccess() {
        // The unread total reloads 500 ms after success; a failure leaves it untouched.
        ThreadUtils.postDelayed({ WDConversationUnreadManager.loadUnreadTotal() }, 500L)
    }

    override fun onError(code: Int, desc: String?) {
    }
}
