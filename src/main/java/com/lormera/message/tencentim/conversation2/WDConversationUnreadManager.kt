package com.lormera.message.tencentim.conversation2

import com.lormera.message.MsgUtil
import com.lormera.message.tencentim.IMEventListener
import com.lormera.message.tencentim.TIMKit
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Total unread count of the 1:1 conversations (the administrator conversation not counted),
 * pushed to every registered MessageUnreadListener.
 */
object WDConversationUnreadManager {

    private const val PAGE = 100
    private val listeners = ArrayList<MessageUnreadListener>()
    private var unreadTotal = 0L

    init {
        // New and changed conversations (a message arrived or was read) change the total.
        TIMKit.addIMEventListener(object : IMEventListener() {
            override fun onRefreshConversation(conversations: MutableList<V2TIMConversation>?) {
                loadUnreadTotal()
            }
        })
        loadUnreadTotal()
    }

    fun getUnreadTotal(): Long = unreadTotal

    fun addUnreadListener(listener: MessageUnreadListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        listener.updateUnread(unreadTotal)
    }

    fun removeUnreadListener(listener: MessageUnreadListener) {
        listeners.remove(listener)
    }

    /** Pages through the conversation list and sums the unread counts. */
    fun loadUnreadTotal() {
        loadPage(0L, 0L)
    }

    private fun loadPage(nextSeq: Long, sum: Long) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                var total = sum
                for (conversation in result.conversationList) {
                    if (conversation.type == V2TIMConversation.V2TIM_C2C && conversation.userID != MsgUtil.ADMINISTRATOR) {
                        total += conversation.unreadCount
                    }
                }
                if (result.isFinished) {
                    setUnreadTotal(total)
                } else {
                    loadPage(result.nextSeq, total)
                }
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    private fun setUnreadTotal(total: Long) {
        unreadTotal = total
        for (listener in ArrayList(listeners)) {
            listener.updateUnread(total)
        }
    }

    /** Clears the count when the IM account goes away. */
    fun onLogout() {
        setUnreadTotal(0L)
    }
}
