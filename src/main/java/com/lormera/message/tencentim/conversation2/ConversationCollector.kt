package com.lormera.message.tencentim.conversation2

import com.tencent.imsdk.v2.V2TIMConversation
import kotlinx.coroutines.flow.FlowCollector

class ConversationCollector : FlowCollector<List<V2TIMConversation>> {
    override suspend fun emit(value: List<V2TIMConversation>) {
        // Drops pushed updates until hasLoad is set, so they are never applied before the initial
        // list exists.
        if (!WDConversationManager.hasLoad) return

        val localConversation = WDConversationManager.serverList2ConversationList(value, true)
        // Handlers run only after user info is merged.
        localConversation.mergeUserInfo(false) {
            WDConversationManager.handleNewConversation(localConversation)
            // 最新数据更新通知
            WDConversationManager.onNewMsg(localConversation)

            // 更新未读数量
            WDConversationUnreadManager.loadUnreadTotal()
        }
    }
}
