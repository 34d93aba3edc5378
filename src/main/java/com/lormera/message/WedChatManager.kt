/*
 * Delivers custom IM messages to every registered WedChatListener. The init block registers the
 * single MsgListener with IMManager, and it runs only when the object is first accessed, so
 * nothing is forwarded until some code touches WedChatManager, for example by calling
 * addMsgListener. Each non-null bean goes to the listeners in the order they were added; null
 * beans are dropped.
 */
package com.lormera.message

import com.lormera.message.im.IMManager
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.tencentim.IIMCustomMsgListener
import java.util.concurrent.CopyOnWriteArrayList

object WedChatManager {

    /**
     * Copy-on-write means a delivery loop iterates a snapshot, so a listener added or removed
     * during a callback causes no ConcurrentModificationException.
     */
    private val wedChatListeners = CopyOnWriteArrayList<WedChatListener>()

    private object MsgListener : IIMCustomMsgListener {

        override fun onRecvNewMessage(bean: BaseCustomMsgBean?) {
            bean?.let {
                for (wedChatListener in wedChatListeners) {
                    wedChatListener.onMessage(bean)
                }
            }
        }
    }

    private val msgListener: IIMCustomMsgListener = MsgListener

    init {
        IMManager.setIIMCustomMsgListener(msgListener)
    }


    /**
     * 添加消息更新监听
     * @param webChatListener WedChatListener
     */
    fun addMsgListener(webChatListener: WedChatListener) {
        // The contains check uses equals, so adding the same listener twice leaves only one entry
        // and it is called only once per message.
        if (!wedChatListeners.contains(webChatListener)) {
            this.wedChatListeners.add(webChatListener)
        }
    }

    /**
     * 移除消息更新监听
     * @param webChatListener WedChatListener
     */
    fun removeMsgListener(webChatListener: WedChatListener) {
        if (wedChatListeners.contains(webChatListener)) {
            this.wedChatListeners.remove(webChatListener)
        }
    }

}
