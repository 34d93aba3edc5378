package com.lormera.message.tencentim.conversation2

import com.bralefen.manager.LogManager
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class LoadConversationCallback(
    private val refresh: Boolean,
    private val nextSeq: Long,
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onSuccess(result: V2TIMConversationResult?) {
        if (result != null) {
            val curNextSeq = result.nextSeq
            val curHasMore = !result.isFinished
            LogManager.getInstance().log("WDConversationManager", "load, refresh:$refresh, sdkSize:${result.conversationList?.size}")

            val localConversation =
                WDConversationManager.serverList2ConversationList(result.conversationList, true)
            LogManager.getInstance().log(
                "WDConversationManager",
                "load, refresh:$refresh, convertSize:${localConversation.size}"
            )
            // The listener is told only after user info is merged; unreplied conversations are
            // kept because the flag is false.
            localConversation.mergeUserInfo(false) {
                WDConversationManager.onLoadConversationListener.onLoadConversation(
                    curNextSeq,
                    curHasMore,
                    localConversation
                )
            }
        } else {
            // A null result still ends loading: hasLoad now lets pushed updates through, but the
            // listener is not called.
            WDConversationManager.hasLoad = true
            WDConversationManager.preLoad = false
            LogManager.getInstance().log("WDConversationManager", "load, refresh:$refresh, success, no result")
        }
    }

    /**
     * On failure the listener gets the previous nextSeq, hasMore false and an empty list, so it
     * sees no further pages.
     */
    override fun onError(code: Int, desc: String?) {
        WDConversationManager.onLoadConversationListener.onLoadConversation(
            nextSeq,
            false,
            mutableListOf()
        )
    }
}
