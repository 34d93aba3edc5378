package com.lormera.message.tencentim.conversation2

import com.bralefen.manager.LogManager
import com.tencent.imsdk.v2.V2TIMCallback

class DeleteMessagesCallback(private val desc: String) : V2TIMCallback {
    override fun onSuccess() {
    }

    /**
     * Only failures are logged, under the WDConversationManager tag; success needs no action.
     */
    override fun onError(code: Int, desc: String?) {
        LogManager.getInstance().log(
            "WDConversationManager", "delete ${this.desc} msg " +
                    "error, code:$code, desc: $desc"
        )
    }
}
