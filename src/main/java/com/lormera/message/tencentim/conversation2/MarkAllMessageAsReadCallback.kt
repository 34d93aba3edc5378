package com.lormera.message.tencentim.conversation2

import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * Description: 置所有会话为已读的结果回调
 */
class MarkAllMessageAsReadCallback : V2TIMCallback {
    override fun onSuccess() {
        LivingLog.log(
            "WDConversationManager",
            "markAllMessageAsRead setReadMessage success"
        )

        // Only success shows the user a toast; a failure is only logged, with its code and
        // description.
        ToastUtils.showShortToast(AppEnv.getContext(), "清理成功")
    }

    override fun onError(code: Int, desc: String?) {
        LogManager.getInstance().log(
            "WDConversationManager",
            "markAllMessageAsRead setReadMessage failed, code = $code, desc = $desc"
        )
    }
}
